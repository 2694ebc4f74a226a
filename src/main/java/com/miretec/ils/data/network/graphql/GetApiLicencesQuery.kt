/*
 * Describes a GraphQL query for the Apollo client that fetches licences, optionally narrowed by a
 * filter, together with each licence's product. The query object supplies the document text, name
 * and identifier, and turns its filter into request variables, which composeRequestBody serializes
 * alongside the document. On the way back, parse hands the bytes to Apollo's parser, which calls
 * responseFieldMapper to build Data; Data reads a list of Licence objects, and each Licence reads
 * its nested Product. Each nested type keeps a RESPONSE_FIELDS array whose positions must match
 * the indexes used by both its reader and its marshaller.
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
import com.miretec.ils.data.network.graphql.type.FilterLicensesInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The filter defaults to Input.absent(), which leaves the variable out of both the value map and
 * the written variables. An Input that is defined but holds null is still sent under the "filter"
 * key.
 */
data class GetApiLicencesQuery(
    val filter: Input<FilterLicensesInput> = Input.absent()
) : Query<GetApiLicencesQuery.Data, GetApiLicencesQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data is both the operation's data type and its wrapped type, since the first two generic
   * parameters are identical, so no conversion is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  /**
   * Every other parse overload ends here. The ByteString overloads wrap the bytes in an okio
   * Buffer, and the overloads without adapters pass ScalarTypeAdapters.DEFAULT, so the JSON
   * metadata scalar is decoded with the default adapters unless adapters are given.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The parser calls this mapper on the root of the response "data" object; the mapper delegates
   * to Data's invoke operator.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data {
      return Data(responseReader)
    }
  }

  /**
   * The defaults here are no automatic persisted query, the full query document included, and the
   * default scalar adapters, the same as calling the three-argument overload with false, true and
   * DEFAULT.
   */
  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * This object only reads filter, and the JVM transient flag keeps it out of Java serialization
   * of the query instance.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Both valueMap and marshaller test filter.defined, so the map and the written JSON agree:
    // with an absent filter, valueMap returns an empty map and no "filter" key is written.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      if (filter.defined) {
        put("filter", filter.value)
      }
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      if (filter.defined) {
        // When the filter is defined but holds null, the safe call passes a null marshaller
        // instead of skipping the key.
        writer.writeObject("filter", filter.value?.marshaller())
      }
    }
  }

  /**
   * Both the list and its items are nullable, matching the optional list field declared below.
   */
  data class Data(
    val licences: List<Licence?>?
  ) : Operation.Data {
    /**
     * Writes the licences back in response shape, and a null item is written through writeObject
     * with a null marshaller.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], licences) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
      }
    }

    companion object {
      /**
       * The list is read under the response key "licences", an alias for the server field
       * getLicenses. The arguments map binds that field's filter argument to the operation
       * variable named filter.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("licences", "getLicenses", mapOf<String, Any?>(
          "filter" to mapOf<String, Any?>(
            "kind" to "Variable",
            "variableName" to "filter"
          )
        ), true, emptyList())
      )

      /**
       * readList invokes the item lambda once per element, and each element object is turned into
       * a Licence.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          licences = readList<Licence>(RESPONSE_FIELDS[0]) { listItemReader ->
            listItemReader.readObject<Licence> { reader ->
              Licence(reader)
            }
          }
        )
      }
    }
  }

  /**
   * Every field except product is required, and __typename defaults to "License" when the object
   * is built directly.
   */
  data class Licence(
    val __typename: String = "License",
    val id: Int,
    val productId: Int,
    val organizationId: Int,
    val activeSeatsAllowed: Int,
    val expirationDate: String,
    val isActive: Boolean,
    val product: Product?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], id)
      writer.writeInt(RESPONSE_FIELDS[2], productId)
      writer.writeInt(RESPONSE_FIELDS[3], organizationId)
      writer.writeInt(RESPONSE_FIELDS[4], activeSeatsAllowed)
      writer.writeString(RESPONSE_FIELDS[5], expirationDate)
      writer.writeBoolean(RESPONSE_FIELDS[6], isActive)
      writer.writeObject(RESPONSE_FIELDS[7], product?.marshaller())
    }

    companion object {
      /**
       * Both marshaller and invoke index this array by position, so inserting or reordering an
       * entry means updating every index in both.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forInt("productId", "productId", null, false, null),
        ResponseField.forInt("organizationId", "organizationId", null, false, null),
        ResponseField.forInt("activeSeatsAllowed", "activeSeatsAllowed", null, false, null),
        ResponseField.forString("expirationDate", "expirationDate", null, false, null),
        ResponseField.forBoolean("isActive", "isActive", null, false, null),
        ResponseField.forObject("product", "product", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Licence = reader.run {
        // The !! on the required fields means a null from the server throws NullPointerException
        // during parsing rather than producing a partial Licence. expirationDate is kept as the
        // raw string from the response.
        Licence(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readInt(RESPONSE_FIELDS[1])!!,
          productId = readInt(RESPONSE_FIELDS[2])!!,
          organizationId = readInt(RESPONSE_FIELDS[3])!!,
          activeSeatsAllowed = readInt(RESPONSE_FIELDS[4])!!,
          expirationDate = readString(RESPONSE_FIELDS[5])!!,
          isActive = readBoolean(RESPONSE_FIELDS[6])!!,
          product = readObject<Product>(RESPONSE_FIELDS[7]) { reader ->
            Product(reader)
          }
        )
      }
    }
  }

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
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], name)
      writer.writeInt(RESPONSE_FIELDS[3], order)
      // The cast relies on index 4 being the forCustomType entry. It is needed because the array
      // is typed as plain ResponseField.
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, metadata)
      writer.writeBoolean(RESPONSE_FIELDS[5], isEnabled)
      writer.writeString(RESPONSE_FIELDS[6], description)
      writer.writeString(RESPONSE_FIELDS[7], category)
    }

    companion object {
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
       * Only __typename, id and category are forced with !!; the remaining fields are nullable in
       * the schema and pass null through unchanged. For example, a product without a description
       * is built with description = null.
       */
      operator fun invoke(reader: ResponseReader): Product = reader.run {
        Product(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readInt(RESPONSE_FIELDS[1])!!,
          name = readString(RESPONSE_FIELDS[2]),
          order = readInt(RESPONSE_FIELDS[3]),
          metadata = readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField),
          isEnabled = readBoolean(RESPONSE_FIELDS[5]),
          description = readString(RESPONSE_FIELDS[6]),
          category = readString(RESPONSE_FIELDS[7])!!
        )
      }
    }
  }

  companion object {
    /**
     * Returned by operationId() and used when a request identifies the operation by id instead of
     * by its document.
     */
    const val OPERATION_ID: String =
        "ea4513f6b2ff257ae914fced9e4da0a6e6a86845099b12bb610f10262e991876"

    /**
     * The minimized GraphQL document sent to the server.
     * The un-minimized version is:
     *
     * query GetApiLicences($filter: FilterLicensesInput) {
     *   licences: getLicenses(filter: $filter) {
     *     __typename
     *     id
     *     productId
     *     organizationId
     *     activeSeatsAllowed
     *     expirationDate
     *     isActive
     *     product {
     *       __typename
     *       id
     *       name
     *       order
     *       metadata
     *       isEnabled
     *       description
     *       category
     *     }
     *   }
     * }
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query GetApiLicences(\$filter: FilterLicensesInput) {\n  licences: getLicenses(filter: \$filter) {\n    __typename\n    id\n    productId\n    organizationId\n    activeSeatsAllowed\n    expirationDate\n    isActive\n    product {\n      __typename\n      id\n      name\n      order\n      metadata\n      isEnabled\n      description\n      category\n    }\n  }\n}")

    /**
     * The returned name must match the operation name inside QUERY_DOCUMENT, "GetApiLicences".
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      		override fun name(): String = "GetApiLicences"
    }
  }
}
