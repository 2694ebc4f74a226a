/*
 * Defines one GraphQL query that asks the server for the download URL of a single product ID, plus
 * everything Apollo needs to send it and read the reply. The productId passed to the constructor
 * becomes the request variable, and composeRequestBody hands this object to
 * OperationRequestBodyComposer to build the outgoing body. On the way back, every parse overload
 * ends in SimpleOperationResponseParser, which calls responseFieldMapper to build Data from the
 * response reader.
 */
package com.miretec.ils.data.network.graphql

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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Data is both the raw and the wrapped result type, which is why wrapData can return its argument
 * unchanged.
 */
data class GetDownloadContentUrlQuery(val productId: Int) : Query<GetDownloadContentUrlQuery.Data, GetDownloadContentUrlQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data(responseReader)
  }

  /**
   * This property is not a constructor parameter, so data-class equality and hashing depend only
   * on productId. The backing field is marked transient, so Java serialization skips it.
   */
  @Transient
  private val variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      // The key must match the $productId variable declared in QUERY_DOCUMENT, or the server will
      // not bind the argument.
      result["productId"] = productId
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller {
        writer->
        writer.writeInt("productId", productId)
      }
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun wrapData(data: Data?): Data? = data

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // Copying the bytes into an okio Buffer turns them into a BufferedSource, so the ByteString
    // path reuses the source-based parser.
    val source = Buffer().write(byteString)
    return parse(source, scalarTypeAdapters)
  }

  /**
   * Prepares the request body for this operation.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(false, true,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Prepares the request body for this operation.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  /**
   * Prepares the request body for this operation.
   *
   * @param[autoPersistQueries] set to true to use Automatic Persisted Queries.
   * @param[withQueryDocument] set to true if the document should be included in the request.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
      this,
      autoPersistQueries,
      withQueryDocument,
      scalarTypeAdapters
  )

  companion object {
    // operationId() returns this identifier; it is kept next to the query document it belongs to.
    const val OPERATION_ID: String =
        "73f5636604c3b7c2e2d6754224e1ae4dc76f8935219ac6e4044062b7a9287796"

    // The escaped \$ keeps a literal $ in the GraphQL text. minify then strips the layout
    // whitespace before the document is sent.
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query GetDownloadContentUrl(\$productId: Int!) {\n" +
        "  url: getDownloadContentUrl(productId: \$productId)\n" +
        "}")

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetDownloadContentUrl"
    }
  }

  /**
   * url is null when the server returns null, because its response field is declared nullable.
   */
  data class Data(val url: String?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer->
      writer.writeCustom(RESPONSE_FIELDS[0] as ResponseField.CustomTypeField, this@Data.url)
    }

    companion object {
      /**
       * The alias "url" maps the server field getDownloadContentUrl into this class, and the
       * argument map binds that field's productId argument to the operation variable of the same
       * name. The value is read through the JSON custom scalar.
       */
      private val RESPONSE_FIELDS: kotlin.Array<ResponseField> = arrayOf(
          ResponseField.forCustomType("url",
          "getDownloadContentUrl",
          mapOf<String, Any?>(
          "productId" to mapOf<String, Any?>(
          "kind" to "Variable",
          "variableName" to "productId"
          )
          ),
          true,
          CustomType.JSON,
          listOf())
          )

      /**
       * This operator lets Data(reader) build an instance straight from a response reader, which
       * is how responseFieldMapper creates results.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
	        url = reader.readCustomType<String>(RESPONSE_FIELDS[0] as ResponseField.CustomTypeField)
      )

      /**
       * Returns a mapper with the same behaviour as the query's responseFieldMapper.
       */
      fun `Mapper`(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }
}
