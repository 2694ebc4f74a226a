/*
 * Defines an Apollo GraphQL mutation that sends one CreateSessionInput as the "session" variable
 * and turns the server's reply into typed Kotlin objects. Outgoing requests are built by
 * composeRequestBody, which hands this operation to OperationRequestBodyComposer; the variables
 * object writes the input through the input's own marshaller. Replies take the reverse path: every
 * parse overload ends in SimpleOperationResponseParser, which uses responseFieldMapper to build
 * Data, and Data builds the nested CreateSession. Each RESPONSE_FIELDS array is indexed by
 * position by both the reader and the marshaller of its class, so reordering it changes both.
 */
package com.miretec.ils.data.network.graphql

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.miretec.ils.data.network.graphql.type.CreateSessionInput
import com.miretec.ils.data.network.graphql.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class CreateSessionMutation(
  val session: CreateSessionInput
) : Mutation<CreateSessionMutation.Data, CreateSessionMutation.Data, Operation.Variables> {
  /**
   * Declared in the class body rather than the constructor, so it is left out of equals, hashCode
   * and copy; the transient mark keeps it out of Java field serialization.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key "session" matches the $session variable declared in QUERY_DOCUMENT.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeObject("session", session.marshaller())
    }

    // Holds the input object itself, not its marshalled form.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      this["session"] = session
    }
  }

  /**
   * The false and true fill the autoPersistQueries and withQueryDocument parameters of the third
   * overload, so the full query text is sent with default scalar adapters.
   */
  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // Copies the bytes into an okio Buffer so the BufferedSource overload does the actual parsing.
    val source = Buffer().write(byteString)
    return parse(source, scalarTypeAdapters)
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data(responseReader)
  }

  override fun variables(): Operation.Variables = variables

  /**
   * Data serves as both the raw and the wrapped result type, so it is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Fields that are nullable here are exactly those marked optional (fourth argument true) in
   * RESPONSE_FIELDS below.
   */
  data class CreateSession(
    val `__typename`: String = "Session",
    val id: Int,
    val `data`: String,
    val metadata: String?,
    val productId: Int,
    val productEventId: Int,
    val userId: Int,
    val totalTime: Int?,
    val totalInteractionTime: Int?,
    val startedAt: String,
    val type: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], id)
      // data and metadata are JSON custom scalars held as String; how they are encoded depends on
      // the adapter registered for CustomType.JSON.
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, data)
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, metadata)
      writer.writeInt(RESPONSE_FIELDS[4], productId)
      writer.writeInt(RESPONSE_FIELDS[5], productEventId)
      writer.writeInt(RESPONSE_FIELDS[6], userId)
      // totalTime and totalInteractionTime are nullable and passed through as they are, so a
      // missing value is written as null.
      writer.writeInt(RESPONSE_FIELDS[7], totalTime)
      writer.writeInt(RESPONSE_FIELDS[8], totalInteractionTime)
      writer.writeString(RESPONSE_FIELDS[9], startedAt)
      writer.writeString(RESPONSE_FIELDS[10], type)
    }

    companion object {
      /**
       * Index i here is the same field that both marshaller and invoke use at position i; for
       * example, index 1 is the required Int "id".
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("id", "id", null, false, null),
          ResponseField.forCustomType("data", "data", null, false, CustomType.JSON, null),
          ResponseField.forCustomType("metadata", "metadata", null, true, CustomType.JSON, null),
          ResponseField.forInt("productId", "productId", null, false, null),
          ResponseField.forInt("productEventId", "productEventId", null, false, null),
          ResponseField.forInt("userId", "userId", null, false, null),
          ResponseField.forInt("totalTime", "totalTime", null, true, null),
          ResponseField.forInt("totalInteractionTime", "totalInteractionTime", null, true, null),
          ResponseField.forString("startedAt", "startedAt", null, false, null),
          ResponseField.forString("type", "type", null, true, null)
      )

      /**
       * Each field marked not optional is unwrapped with !!, so a null read for, say, id or
       * startedAt throws NullPointerException instead of producing a partial object.
       */
      operator fun invoke(reader: ResponseReader): CreateSession =
          CreateSession(
              __typename = reader.readString(RESPONSE_FIELDS[0])!!,
              id = reader.readInt(RESPONSE_FIELDS[1])!!,
              `data` = reader.readCustomType<String>(RESPONSE_FIELDS[2] as
                  ResponseField.CustomTypeField)!!,
              metadata = reader.readCustomType<String>(RESPONSE_FIELDS[3] as
                  ResponseField.CustomTypeField),
              productId = reader.readInt(RESPONSE_FIELDS[4])!!,
              productEventId = reader.readInt(RESPONSE_FIELDS[5])!!,
              userId = reader.readInt(RESPONSE_FIELDS[6])!!,
              totalTime = reader.readInt(RESPONSE_FIELDS[7]),
              totalInteractionTime = reader.readInt(RESPONSE_FIELDS[8]),
              startedAt = reader.readString(RESPONSE_FIELDS[9])!!,
              type = reader.readString(RESPONSE_FIELDS[10])
          )

      fun Mapper(): ResponseFieldMapper<CreateSession> = ResponseFieldMapper { responseReader ->
        CreateSession(responseReader)
      }
    }
  }

  data class Data(
    val createSession: CreateSession?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], createSession?.marshaller())
    }

    companion object {
      /**
       * The argument map tells Apollo that createSession's "session" argument comes from the
       * operation variable named session; the field is optional, so createSession may be null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("createSession", "createSession", mapOf<String, Any>(
                  "session" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "session"
                  )
          ), true, emptyList())
      )

      operator fun invoke(reader: ResponseReader): Data =
          Data(
              createSession = reader.readObject<CreateSession>(RESPONSE_FIELDS[0]) { reader ->
                CreateSession(reader)
              }
          )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data(responseReader)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(); the value is used as given and not derived here.
     */
    const val OPERATION_ID: String =
        "08d95047a4891e1b92b46bead72260c96065299c879abca6f0db33c75b08d88c"

    /**
     * trimMargin strips the leading '|' from each line, ${'$'} puts a literal dollar sign into the
     * raw string, and minify then shortens the whitespace before the text is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation CreateSessionMutation(${'$'}session: CreateSessionInput!) {
      |  createSession(session: ${'$'}session) {
      |    __typename
      |    id
      |    data
      |    metadata
      |    productId
      |    productEventId
      |    userId
      |    totalTime
      |    totalInteractionTime
      |    startedAt
      |    type
      |  }
      |}
      """.trimMargin())

    /**
     * Returned by name(); it matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "CreateSessionMutation"
    }
  }
}
