/*
 * Defines an Apollo GraphQL query that fetches a list of products, with optional filter and sort
 * arguments, and turns the JSON response into Kotlin data classes. The optional filter and sort
 * inputs are turned into request variables by the `variables` object. `composeRequestBody` sends
 * those variables together with the minified query text and the operation id. On the way back,
 * every `parse` overload goes to `SimpleOperationResponseParser`, which calls
 * `responseFieldMapper`; that builds `Data`, which builds one `Product` per list element. Each
 * marshaller writes fields in the order of its `RESPONSE_FIELDS` array, so the array and the read
 * and write code must stay aligned.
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
import com.miretec.ils.data.network.graphql.type.FilterProductsInput

import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Both arguments default to absent, so a query built without arguments sends neither variable. A
 * defined `Input` whose value is null is still sent, as an explicit null.
 */
data class GetApiProductsQuery(
    val filter: Input<FilterProductsInput> = Input.absent(),
    val sort: Input<List<List<String?>?>> = Input.absent()
) : Query<GetApiProductsQuery.Data, GetApiProductsQuery.Data, Operation.Variables> {
  /**
   * Marked transient so this anonymous object stays out of Java serialization. It reads `filter`
   * and `sort` from the enclosing instance on each call.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      if (filter.defined) {
        // The filter object serializes itself through the marshaller of `FilterProductsInput`.
        writer.writeObject("filter", filter.value?.marshaller())
      }
      // For example, sort `[["name","ASC"],["order","DESC"]]` becomes an outer list holding two
      // inner lists of two strings each. A defined but null sort is written as null.
      if (sort.defined) {
        // The sort argument is a list of lists of strings, written level by level.
        writer.writeList("sort", if (sort.value != null) InputFieldWriter.ListWriter { listItemWriter ->
          sort.value?.forEach { sort_item ->
            listItemWriter.writeList { listItemWriter ->
              sort_item?.forEach { sort_item_item ->
                listItemWriter.writeString(sort_item_item)
              }
            }
          }
        } else null)
      }
    }

    // Applies the same `defined` checks as the marshaller, but stores the raw values. A key
    // appears only for inputs that were supplied.
    override fun valueMap(): Map<String, Any?> {
      val mapBuilder = mutableMapOf<String, Any?>()
      if (filter.defined) {
        mapBuilder["filter"] = filter.value
      }
      if (sort.defined) {
        mapBuilder["sort"] = sort.value
      }
      return mapBuilder
    }
  }

  /**
   * The operation id is sent in the request body when `composeRequestBody` is asked for automatic
   * persisted queries.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun wrapData(data: Data?): GetApiProductsQuery.Data? = data

  /**
   * Apollo calls this mapper on the top-level data object of a parsed response.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> { responseReader ->
    Data(responseReader)
  }

  override fun variables(): Operation.Variables = variables

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * Both `ByteString` overloads wrap the bytes in a `Buffer` and end up here. The overloads
   * without adapters use `ScalarTypeAdapters.DEFAULT`.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * The default body does not use persisted queries and always includes the full query text.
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

  /**
   * Both the products list and each of its entries may be null.
   */
  data class Data(
    val products: List<Product?>?
  ) : Operation.Data {
    // Writes the list back in the same shape it was read in. A null entry passes a null
    // marshaller.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], products) { value, listItemWriter ->
        value?.forEach { value_item ->
          listItemWriter.writeObject(value_item?.marshaller())
        }
      }
    }

    companion object {
      /**
       * The response key is `products`, an alias for `getProducts`. Its arguments name the
       * variables `filter` and `sort`, which are taken from `valueMap`. The list itself is
       * nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("products", "getProducts", mapOf(
            "filter" to mapOf(
                "kind" to "Variable",
                "variableName" to "filter"),
            "sort" to mapOf(
                "kind" to "Variable",
                "variableName" to "sort")), true, emptyList())
      )

      /**
       * `readList` runs the lambda once per element. Each element that is an object is built
       * through `Product(reader)`.
       */
      operator fun invoke(reader: ResponseReader): GetApiProductsQuery.Data = reader.run {
        val productsList = readList(RESPONSE_FIELDS[0]) { products_listReader ->
          val products_listItem = products_listReader.readObject { products_listReader ->
            products_listReader!!.let { reader ->
              Product(reader)
            }
          }
          products_listItem
        }
        Data(productsList)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> { responseReader ->
        Data(responseReader)
      }
    }
  }

  /**
   * The default `__typename` applies only when a `Product` is constructed directly; parsed
   * instances take the value from the response.
   */
  data class Product(
    val __typename: String = "Product",
    val id: Int,
    val name: String?,
    val order: Int?,
    val metadata: String?,
    val isEnabled: Boolean?,
    val description: String?,
    val category: String
  ) {
    /**
     * Each write uses the `RESPONSE_FIELDS` index that matches its property, in the same order as
     * `invoke` reads them.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.run {
        writeString(RESPONSE_FIELDS[0], __typename)
        writeInt(RESPONSE_FIELDS[1], id)
        writeString(RESPONSE_FIELDS[2], name)
        writeInt(RESPONSE_FIELDS[3], order)
        // `metadata` is the JSON custom scalar, held here as a `String`.
        writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, metadata)
        writeBoolean(RESPONSE_FIELDS[5], isEnabled)
        writeString(RESPONSE_FIELDS[6], description)
        writeString(RESPONSE_FIELDS[7], category)
      }
    }

    companion object {
      /**
       * The marshaller and `invoke` both read this array by position, so any reordering must be
       * repeated in both. Only `__typename`, `id` and `category` are declared non-nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forInt("order", "order", null, true, null),
        ResponseField.forCustomType("metadata", "metadata", null, true, CustomType.JSON, null),
        ResponseField.forBoolean("isEnabled", "isEnabled", null, true, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forString("category", "category", null, false, null)
      )

      /**
       * The `!!` on `__typename`, `id` and `category` throws a `NullPointerException` if the
       * response carries null for any of them.
       */
      operator fun invoke(reader: ResponseReader): GetApiProductsQuery.Product = reader.run {
        Product(
            readString(RESPONSE_FIELDS[0])!!,
            readInt(RESPONSE_FIELDS[1])!!,
            readString(RESPONSE_FIELDS[2]),
            readInt(RESPONSE_FIELDS[3]),
            readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField),
            readBoolean(RESPONSE_FIELDS[5]),
            readString(RESPONSE_FIELDS[6]),
            readString(RESPONSE_FIELDS[7])!!)
      }

      fun Mapper(): ResponseFieldMapper<Product> = ResponseFieldMapper<Product> { responseReader ->
        Product(responseReader)
      }
    }
  }

  companion object {
    /**
     * This id identifies the operation to the server when persisted queries are used.
     */
    const val OPERATION_ID: String =
        "1ffe29e47500be1f2fbf76e4424edf6bd7fc48e1420d9c264474aafe212c12b2"

    /**
     * `${'$'}` puts a literal dollar sign inside the raw string. `minify` then strips extra
     * whitespace before the text is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
    |query GetApiProducts(${'$'}filter: FilterProductsInput, ${'$'}sort: [[String]]) {
    |  products: getProducts(filter: ${'$'}filter, sort: ${'$'}sort) {
    |    __typename
    |    id
    |    name
    |    order
    |    metadata
    |    isEnabled
    |    description
    |    category
    |  }
    |}
    """.trimMargin())

    /**
     * Apollo uses this name to refer to the operation; it matches the `query` name in the
     * document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetApiProducts"
    }
  }
}
