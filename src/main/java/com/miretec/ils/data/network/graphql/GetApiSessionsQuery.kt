/*
 * Builds a GraphQL request that fetches sessions through the server field getSessions, with
 * optional filter, sort, offset and limit, and turns the JSON reply into typed objects. The
 * constructor's Input values feed the variables object, which both lists and writes only the
 * defined ones; composeRequestBody combines them with QUERY_DOCUMENT. On the way back, parse hands
 * the bytes to SimpleOperationResponseParser, which calls responseFieldMapper, so Data.invoke
 * reads the list, Session.invoke reads each row and ProductEvent.invoke reads its nested object.
 * Each nested class keeps a RESPONSE_FIELDS array whose index order is shared by its reader and
 * its marshaller, so both must change together. Instances hold no mutable state.
 */
package com.miretec.ils.data.network.graphql

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser

import com.miretec.ils.data.network.graphql.type.CustomType
import com.miretec.ils.data.network.graphql.type.FilterSessionsInput

import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Every argument is an Input: an absent one leaves the variable out of the request entirely, while
 * one defined with a null value is still sent, as an explicit null.
 */
data class GetApiSessionsQuery(
  val filter: Input<FilterSessionsInput> = Input.absent(),
  val sort: Input<List<List<String>>> = Input.absent(),
  val offset: Input<Int> = Input.absent(),
  val limit: Input<Int> = Input.absent()
) : Query<GetApiSessionsQuery.Data, GetApiSessionsQuery.Data, Operation.Variables> {
  /**
   * Kept out of Java serialization; it reads the constructor properties on each call instead of
   * copying them.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Only defined inputs become keys; for example, a query built with only limit defined as 10
    // yields the single entry limit to 10.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      if (filter.defined) {
        result["filter"] = filter.value
      }
      if (sort.defined) {
        result["sort"] = sort.value
      }
      if (offset.defined) {
        result["offset"] = offset.value
      }
      if (limit.defined) {
        result["limit"] = limit.value
      }
      return result
    }

    // Writes the same defined variables into the request JSON, delegating the filter object to
    // FilterSessionsInput's own marshaller.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      if (filter.defined) {
        it.writeObject("filter", filter.value?.marshaller())
      }
      if (sort.defined) {
        // sort is written as a nested array, one inner array of strings per sort entry, for
        // example [["createdAt","DESC"]].
        it.writeList("sort", sort.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { value ->
              listItemWriter.writeList { listItemWriter ->
                value?.forEach { value ->
                  listItemWriter.writeString(value)
                }
              }
            }
          }
        })
      }
      // offset and limit are plain ints; a defined but null value is written as null.
      if (offset.defined) {
        it.writeInt("offset", offset.value)
      }
      if (limit.defined) {
        it.writeInt("limit", limit.value)
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * The query's data type and its wrapped type are both Data, so no wrapping is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * This is the entry point the response parser uses to build Data from the root reader.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  /**
   * The default body turns off the persisted-query flag, includes the full query document and uses
   * the default scalar adapters.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true,
      ScalarTypeAdapters.DEFAULT)

  override fun name(): OperationName = OPERATION_NAME

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  /**
   * Lets callers choose the persisted-query flag and whether the document text is included.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this,
      autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Each parse overload chains down to the BufferedSource form with default or given scalar
   * adapters.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The ByteString is copied into an okio Buffer so that it can be read as a BufferedSource.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  /**
   * One session row; its nullable properties match the fields flagged optional in RESPONSE_FIELDS,
   * and both JSON custom-type fields are held as String.
   */
  data class Session(
    val __typename: String = "Session",
    val id: Int,
    val `data`: String,
    val metadata: String?,
    val productId: Int,
    val productEventId: Int,
    val productEvent: ProductEvent?,
    val userId: Int,
    val totalTime: Int?,
    val totalInteractionTime: Int?,
    val startedAt: String,
    val updatedAt: String,
    val createdAt: String
  ) {
    /**
     * Writes each property back under the field at the same index used when reading, so the order
     * in RESPONSE_FIELDS must stay aligned.
     */
    fun marshaller(): ResponseFieldMarshaller {
      val result = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        writer.writeInt(RESPONSE_FIELDS[1], this.id)
        // The JSON fields must be cast to CustomTypeField because writeCustom accepts only that
        // field type.
        writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this.`data`)
        writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this.metadata)
        writer.writeInt(RESPONSE_FIELDS[4], this.productId)
        writer.writeInt(RESPONSE_FIELDS[5], this.productEventId)
        writer.writeObject(RESPONSE_FIELDS[6], this.productEvent?.marshaller())
        writer.writeInt(RESPONSE_FIELDS[7], this.userId)
        writer.writeInt(RESPONSE_FIELDS[8], this.totalTime)
        writer.writeInt(RESPONSE_FIELDS[9], this.totalInteractionTime)
        writer.writeString(RESPONSE_FIELDS[10], this.startedAt)
        writer.writeString(RESPONSE_FIELDS[11], this.updatedAt)
        writer.writeString(RESPONSE_FIELDS[12], this.createdAt)
      }
      return result
    }

    companion object {
      /**
       * The fourth argument of each entry marks the field optional; here every response name
       * equals its server field name.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forCustomType("data", "data", null, false,
          CustomType.JSON, null),
        ResponseField.forCustomType("metadata", "metadata", null, true,
          CustomType.JSON, null),
        ResponseField.forInt("productId", "productId", null, false, null),
        ResponseField.forInt("productEventId", "productEventId", null, false, null),
        ResponseField.forObject("productEvent", "productEvent", null, true, null),
        ResponseField.forInt("userId", "userId", null, false, null),
        ResponseField.forInt("totalTime", "totalTime", null, true, null),
        ResponseField.forInt("totalInteractionTime", "totalInteractionTime", null, true, null),
        ResponseField.forString("startedAt", "startedAt", null, false, null),
        ResponseField.forString("updatedAt", "updatedAt", null, false, null),
        ResponseField.forString("createdAt", "createdAt", null, false, null)
      )

      /**
       * Fields not marked optional are forced with !!, so a null or missing value for any of them
       * throws and fails the whole parse instead of producing a partial Session.
       */
      operator fun invoke(reader: ResponseReader): Session = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readInt(RESPONSE_FIELDS[1])!!
        val `data` = readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
        val metadata = readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)
        val productId = readInt(RESPONSE_FIELDS[4])!!
        val productEventId = readInt(RESPONSE_FIELDS[5])!!
        // The nested productEvent object is read through ProductEvent.invoke and stays null when
        // the server sends null.
        val productEvent = readObject<ProductEvent>(RESPONSE_FIELDS[6]) { reader ->
          ProductEvent(reader)
        }
        val userId = readInt(RESPONSE_FIELDS[7])!!
        val totalTime = readInt(RESPONSE_FIELDS[8])
        val totalInteractionTime = readInt(RESPONSE_FIELDS[9])
        val startedAt = readString(RESPONSE_FIELDS[10])!!
        val updatedAt = readString(RESPONSE_FIELDS[11])!!
        val createdAt = readString(RESPONSE_FIELDS[12])!!
        Session(
          __typename = __typename,
          id = id,
          data = `data`,
          metadata = metadata,
          productId = productId,
          productEventId = productEventId,
          productEvent = productEvent,
          userId = userId,
          totalTime = totalTime,
          totalInteractionTime = totalInteractionTime,
          startedAt = startedAt,
          updatedAt = updatedAt,
          createdAt = createdAt
        )
      }

      /**
       * Wraps invoke so the row can be used wherever a ResponseFieldMapper is expected.
       */
      fun Mapper(): ResponseFieldMapper<Session> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Mirrors the productEvent selection nested inside each session; only title and metadata may be
   * null.
   */
  data class ProductEvent(
    val __typename: String = "ProductEvent",
    val id: Int,
    val title: String?,
    val createdAt: String,
    val metadata: String?,
    val order: Int,
    val updatedAt: String,
    val type: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      val result = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        writer.writeInt(RESPONSE_FIELDS[1], this.id)
        writer.writeString(RESPONSE_FIELDS[2], this.title)
        writer.writeString(RESPONSE_FIELDS[3], this.createdAt)
        writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, this.metadata)
        writer.writeInt(RESPONSE_FIELDS[5], this.order)
        writer.writeString(RESPONSE_FIELDS[6], this.updatedAt)
        writer.writeString(RESPONSE_FIELDS[7], this.type)
      }
      return result
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forString("createdAt", "createdAt", null, false, null),
        ResponseField.forCustomType("metadata", "metadata", null, true,
          CustomType.JSON, null),
        ResponseField.forInt("order", "order", null, false, null),
        ResponseField.forString("updatedAt", "updatedAt", null, false, null),
        ResponseField.forString("type", "type", null, false, null)
      )

      /**
       * Same read pattern as Session: optional title and metadata are left nullable, and every
       * other field is forced with !!.
       */
      operator fun invoke(reader: ResponseReader): ProductEvent = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readInt(RESPONSE_FIELDS[1])!!
        val title = readString(RESPONSE_FIELDS[2])
        val createdAt = readString(RESPONSE_FIELDS[3])!!
        val metadata = readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)
        val order = readInt(RESPONSE_FIELDS[5])!!
        val updatedAt = readString(RESPONSE_FIELDS[6])!!
        val type = readString(RESPONSE_FIELDS[7])!!
        ProductEvent(
          __typename = __typename,
          id = id,
          title = title,
          createdAt = createdAt,
          metadata = metadata,
          order = order,
          updatedAt = updatedAt,
          type = type
        )
      }

      fun Mapper(): ResponseFieldMapper<ProductEvent> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Root of the reply; both the list and its elements are nullable because the field is optional
   * and items are read as objects that can be null.
   */
  data class Data(
    val sessions: List<Session?>?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      val result = ResponseFieldMarshaller { writer ->
        writer.writeList(RESPONSE_FIELDS[0], this.sessions) { value: List<Session?>?, listItemWriter ->
          if (value != null) {
            for (item in value) {
              listItemWriter.writeObject(item?.marshaller())
            }
          }
        }
      }
      return result
    }

    companion object {
      /**
       * The client-side name sessions is an alias for the server field getSessions, and each
       * argument is bound to the variable of the same name, so the server takes its values from
       * the variables map.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("sessions", "getSessions", mapOf("filter" to mapOf("kind" to
            "Variable", "variableName" to "filter"), "sort" to mapOf("kind" to "Variable",
            "variableName" to "sort"), "offset" to mapOf("kind" to "Variable", "variableName" to
            "offset"), "limit" to mapOf("kind" to "Variable", "variableName" to "limit")), true,
            emptyList())
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // Each list element is read as a Session object through Session.invoke.
        val sessions = readList<Session>(RESPONSE_FIELDS[0]) { reader ->
          reader.readObject<Session> { reader ->
            Session(reader)
          }
        }
        Data(
          sessions = sessions
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Fixed identifier returned by operationId().
     */
    const val OPERATION_ID: String =
        "c8e952eae11c18913f0a361daea4f6f4f398abaf7c5d6b4d4e40150fed30f301"

    /**
     * trimMargin strips the leading bar from each line and the ${'$'} form produces a literal
     * dollar sign, which would otherwise start a Kotlin string template; the selection set must
     * match the three RESPONSE_FIELDS arrays.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query GetApiSessions(${'$'}filter: FilterSessionsInput, ${'$'}sort: [[String]], ${'$'}offset: Int, ${'$'}limit: Int) {
        |  sessions: getSessions(filter: ${'$'}filter, sort: ${'$'}sort, offset: ${'$'}offset, limit: ${'$'}limit) {
        |    __typename
        |    id
        |    data
        |    metadata
        |    productId
        |    productEventId
        |    productEvent {
        |      __typename
        |      id
        |      title
        |      createdAt
        |      metadata
        |      order
        |      updatedAt
        |      type
        |    }
        |    userId
        |    totalTime
        |    totalInteractionTime
        |    startedAt
        |    updatedAt
        |    createdAt
        |  }
        |}
        """.trimMargin()
    )

    /**
     * Returned by name(); it matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetApiSessions"
    }
  }
}
