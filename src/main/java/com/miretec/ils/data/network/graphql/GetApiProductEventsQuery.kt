/*
 * Defines a GraphQL query that fetches product events, optionally narrowed by a filter, and turns
 * the JSON response into typed Kotlin objects. The query object supplies Apollo with its document,
 * operation id, name and variables, so Apollo can build the request body. On the way back, the
 * parse overloads hand the response to SimpleOperationResponseParser, which calls
 * responseFieldMapper() to build Data. Data in turn reads each list item into an Event. Each
 * marshaller walks the same RESPONSE_FIELDS arrays in the opposite direction to write objects back
 * out.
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
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.miretec.ils.data.network.graphql.type.CustomType
import com.miretec.ils.data.network.graphql.type.FilterProductEventsInput
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class GetApiProductEventsQuery(
        val filter: Input<FilterProductEventsInput> = Input.absent()

) : Query<GetApiProductEventsQuery.Data, GetApiProductEventsQuery.Data, Operation.Variables> {
  // Only a filter that was set is sent as a variable.
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // A filter that is defined but holds null still adds the "filter" key, with a null value, so
    // the server receives an explicit null rather than no variable.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String,Any?>()
      if (filter.defined) {
        result["filter"] = filter.value
      }
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller.invoke { writer ->
        if (filter.defined) {
          // A defined filter with a null value writes a null object, because value?.marshaller()
          // yields null.
          writer.writeObject("filter", filter.value?.marshaller())
        }
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Passing false and true means the full query document is always sent and automatic persisted
   * queries are off; only the third overload lets callers change either flag.
   */
  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters):
      ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters,
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data>
      = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Wrapping the bytes in an okio Buffer lets the byte-based overloads share the source-based
   * path, which ends in SimpleOperationResponseParser.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data>
      = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The parser calls this mapper on the top-level response object to build Data.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader -> Data(reader) }

  /**
   * The response type and the wrapped type are both Data, so no conversion is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val events: List<Event?>?
  ) : Operation.Data {
    /**
     * A null events list writes nothing inside the list, while a null element is written as a null
     * object in its position.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeList(RESPONSE_FIELDS[0], events) { value, listItemWriter ->
        if (value != null) {
          for (event in value) {
            listItemWriter.writeObject(event?.marshaller())
          }
        }
      }
    }

    companion object {
      /**
       * The response name "events" is the alias used in QUERY_DOCUMENT for getProductEvents. The
       * filter argument is bound to the operation variable rather than to a literal, and the list
       * is marked nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("events", "getProductEvents", mapOf<String, Any>("filter" to mapOf<String, Any>(
          "kind" to "Variable", "variableName" to "filter"
        )), true, null)
      )

      /**
       * Each list item is read as an object and built into an Event by Event.invoke.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(reader.readList<Event>(RESPONSE_FIELDS[0]) { listItemReader ->
          listItemReader.readObject<Event> { eventReader -> Event(eventReader) }
      })

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader -> Data(reader) }
    }
  }

  /**
   * The constructor order and the RESPONSE_FIELDS indices must line up: index 4 is metadata, and
   * both the marshaller and invoke rely on that position.
   */
  data class Event(
    val __typename: String = "ProductEvent",
    val id: Int,
    val title: String?,
    val createdAt: String,
    val metadata: String?,
    val order: Int,
    val type: String,
    val updatedAt: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], title)
      writer.writeString(RESPONSE_FIELDS[3], createdAt)
      // metadata is the JSON custom scalar, which is held here as a raw String.
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, metadata)
      writer.writeInt(RESPONSE_FIELDS[5], order)
      writer.writeString(RESPONSE_FIELDS[6], type)
      writer.writeString(RESPONSE_FIELDS[7], updatedAt)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forString("createdAt", "createdAt", null, false, null),
        ResponseField.forCustomType("metadata", "metadata", null, true, CustomType.JSON, null),
        ResponseField.forInt("order", "order", null, false, null),
        ResponseField.forString("type", "type", null, false, null),
        ResponseField.forString("updatedAt", "updatedAt", null, false, null)
      )

      /**
       * Fields marked non-nullable in RESPONSE_FIELDS are forced with !!. If the response has, for
       * example, a null id, a NullPointerException is thrown while the Event is built.
       */
      operator fun invoke(reader: ResponseReader): Event = Event(
          reader.readString(RESPONSE_FIELDS[0])!!, reader.readInt(RESPONSE_FIELDS[1])!!, reader.readString(RESPONSE_FIELDS[2]),
          reader.readString(RESPONSE_FIELDS[3])!!, reader.readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField),
          reader.readInt(RESPONSE_FIELDS[5])!!, reader.readString(RESPONSE_FIELDS[6])!!, reader.readString(RESPONSE_FIELDS[7])!!
          )

      fun Mapper(): ResponseFieldMapper<Event> = ResponseFieldMapper.invoke { reader -> Event(reader) }
    }
  }

  companion object {
    /**
     * This value is returned by operationId() and passed along with the query by
     * OperationRequestBodyComposer.
     */
    const val OPERATION_ID: String =
        "b789b9ac8ca1827a2eb832d25917738eedebdd00450cf0a686a9dd4c75f103b6"

    /**
     * ${'$'} puts a literal dollar sign into the raw string. trimMargin strips the leading bars
     * before minify compacts the whitespace.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query GetApiProductEvents(${'$'}filter: FilterProductEventsInput) {
      |  events: getProductEvents(filter: ${'$'}filter) {
      |    __typename
      |    id
      |    title
      |    createdAt
      |    metadata
      |    order
      |    type
      |    updatedAt
      |  }
      |}
      """.trimMargin())

    /**
     * The name must match the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetApiProductEvents"
    }
  }
}
