/*
 * Describes one GraphQL read of users for the Apollo client: the four optional constructor inputs
 * become the operation's variables. Those variables, the minified query text and the operation id
 * are composed into a request body. Response bytes go through the parse overloads to
 * SimpleOperationResponseParser, which calls responseFieldMapper and so Data.invoke and then
 * User.invoke for each list element. The marshaller methods do the reverse, writing the same
 * fields back by the same field tables. Because each reader and writer addresses fields by array
 * index, the constructor parameters, the RESPONSE_FIELDS arrays and QUERY_DOCUMENT must list
 * fields in matching order.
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
import com.miretec.ils.data.network.graphql.type.FilterUsersInput

import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class GetUsersQuery(
  val filter: Input<FilterUsersInput> = Input.absent(),
  val sort: Input<List<List<String?>?>?> = Input.absent(),
  val offset: Input<Int> = Input.absent(),
  val limit: Input<Int> = Input.absent()
) : Query<GetUsersQuery.Data, GetUsersQuery.Data, Operation.Variables> {
  /**
   * Built once in init from the constructor values and kept out of Java serialization. Since it is
   * not a primary-constructor property, it also plays no part in the data class equals, hashCode
   * or copy.
   */
  @Transient
  private val variables: Operation.Variables

  init {
    // The defined flag separates an omitted variable from an explicit null. For example, offset =
    // Input.absent() leaves no "offset" key, while Input.optional(null) yields "offset" -> null,
    // so the server sees the argument as null rather than missing.
    variables = object : Operation.Variables() {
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

      // Must write exactly the keys that valueMap reports, in the same defined-only way, or the
      // request body and the variable map would disagree.
      override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        if (filter.defined) {
          it.writeObject("filter", filter.value?.marshaller())
        }
        if (sort.defined) {
          // sort is a list of lists of strings. A value such as listOf(listOf("a", "b")) is
          // written as the nested array [["a","b"]], with each inner list going through its own
          // writeList call on the outer list writer.
          it.writeList("sort", sort.value?.let { _sort ->
            InputFieldWriter.ListWriter {
              _sort.forEach { item ->
                it.writeList { itemWriter ->
                  item?.forEach { _item -> itemWriter.writeString(_item) }
                }
              }
            }
          })
        }
        if (offset.defined) {
          it.writeInt("offset", offset.value)
        }
        if (limit.defined) {
          it.writeInt("limit", limit.value)
        }
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the parsed and the wrapped type, so no conversion is needed.
   */
  override fun wrapData(data: GetUsersQuery.Data?): GetUsersQuery.Data? = data

  /**
   * The parser calls this mapper with a reader positioned at the response's data object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper { Data.invoke(it) }

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Every parse overload ends here. Parsing failures from the source surface as IOException.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * A ByteString is copied into an okio Buffer so it can be read as a BufferedSource by the stream
   * overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Composes a request body from the provided [scalarTypeAdapters]
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Composes a request body from the provided [scalarTypeAdapters], with auto persisted query support.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    // Passing autoPersistQueries = true with withQueryDocument = false lets the body carry the
    // operation id without the full document.
    return OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
    )
  }

  /**
   * Composes a request body with the default scalar type adapters.
   */
  override fun composeRequestBody(): ByteString
      = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * Both the list and each element may be null, matching the optional list field and nullable
   * items in the field table.
   */
  data class Data(
    val users: List<User?>?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // Null elements are passed as a null marshaller, so a null in the list is written back as
      // null.
      it.writeList(RESPONSE_FIELDS[0], users) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
      }
    }

    companion object {
      /**
       * The response name "users" is the alias of the server field "getUsers". Each argument
       * points at the query variable of the same name, mirroring the alias and arguments in
       * QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forList("users",
          "getUsers", arguments = mapOf("filter" to mapOf("kind" to "Variable",
          "variableName" to "filter"), "sort" to mapOf("kind" to "Variable", "variableName" to
          "sort"), "offset" to mapOf("kind" to "Variable", "variableName" to "offset"), "limit" to
          mapOf("kind" to "Variable", "variableName" to "limit")), optional = true, conditions =
          listOf()))

      /**
       * Reads the single list field and maps each element object through User.invoke; a null list
       * stays null.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
            users = reader.readList<User>(RESPONSE_FIELDS[0]) { reader ->
                reader.readObject<User> { reader ->
                return@readObject User.invoke(reader)
            } }
        )
      }
    }
  }

  /**
   * __typename defaults to "User" only for code that builds instances directly; parsed instances
   * take the value from the response.
   */
  data class User(
    val __typename: String = "User",
    val uuid: String,
    val id: Int,
    val organizationId: Int?,
    val providerId: Int?,
    val firstName: String,
    val lastName: String,
    val email: String?,
    val roles: List<String?>?,
    val createdAt: String,
    val updatedAt: String,
    val phone: String?,
    val productPreferences: String?,
    val dob: String?,
    val lastLoginAt: String?
  ) {
    /**
     * Writes each property at the index it is read from in invoke. Changing one side's order
     * without the other would mismatch fields.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], uuid)
      it.writeInt(RESPONSE_FIELDS[2], id)
      it.writeInt(RESPONSE_FIELDS[3], organizationId)
      it.writeInt(RESPONSE_FIELDS[4], providerId)
      it.writeString(RESPONSE_FIELDS[5], firstName)
      it.writeString(RESPONSE_FIELDS[6], lastName)
      it.writeString(RESPONSE_FIELDS[7], email)
      it.writeList(RESPONSE_FIELDS[8], roles) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeString(value) }
      }
      it.writeString(RESPONSE_FIELDS[9], createdAt)
      it.writeString(RESPONSE_FIELDS[10], updatedAt)
      it.writeString(RESPONSE_FIELDS[11], phone)
      // The cast is needed because writeCustom takes a CustomTypeField, and index 12 is the one
      // entry built with forCustomType.
      it.writeCustom(RESPONSE_FIELDS[12] as ResponseField.CustomTypeField, productPreferences)
      it.writeString(RESPONSE_FIELDS[13], dob)
      it.writeString(RESPONSE_FIELDS[14], lastLoginAt)
    }

    companion object {
      /**
       * Entries marked optional = false are the ones invoke reads with !!. productPreferences is
       * declared with the JSON custom type but is held as a String.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString(
          "__typename", "__typename", arguments = null, optional = false, conditions = null),
          ResponseField.forString("uuid", "uuid", arguments = null, optional = false, conditions =
          null), ResponseField.forInt("id", "id", arguments = null, optional = false,
          conditions = null), ResponseField.forInt("organizationId", "organizationId",
          arguments = null, optional = true, conditions = null), ResponseField.forInt(
          "providerId", "providerId", arguments = null, optional = true, conditions = null),
          ResponseField.forString("firstName", "firstName", arguments = null, optional = false,
          conditions = null), ResponseField.forString("lastName", "lastName", arguments = null,
          optional = false, conditions = null), ResponseField.forString("email", "email",
          arguments = null, optional = true, conditions = null),
          ResponseField.forList("roles", "roles", arguments = null, optional = true, conditions =
          null), ResponseField.forString("createdAt", "createdAt", arguments = null, optional =
          false, conditions = null), ResponseField.forString("updatedAt", "updatedAt", arguments
          = null, optional = false, conditions = null),
          ResponseField.forString("phone", "phone", arguments = null, optional = true, conditions =
          null), ResponseField.forCustomType("productPreferences", "productPreferences",
          null, true, CustomType.JSON, null), ResponseField.forString("dob", "dob", arguments = null, optional = true,
          conditions = null), ResponseField.forString("lastLoginAt", "lastLoginAt", arguments =
          null, optional = true, conditions = null))

      /**
       * A null in any non-optional field, for example a response with "firstName": null, makes the
       * !! throw NullPointerException and fails the whole parse. Optional fields simply stay null.
       */
      operator fun invoke(reader: ResponseReader): User {
        return User(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            uuid = reader.readString(RESPONSE_FIELDS[1])!!,
            id = reader.readInt(RESPONSE_FIELDS[2])!!,
            organizationId = reader.readInt(RESPONSE_FIELDS[3]),
            providerId = reader.readInt(RESPONSE_FIELDS[4]),
            firstName = reader.readString(RESPONSE_FIELDS[5])!!,
            lastName = reader.readString(RESPONSE_FIELDS[6])!!,
            email = reader.readString(RESPONSE_FIELDS[7]),
            roles = reader.readList<String>(RESPONSE_FIELDS[8]) { reader -> reader.readString() },
            createdAt = reader.readString(RESPONSE_FIELDS[9])!!,
            updatedAt = reader.readString(RESPONSE_FIELDS[10])!!,
            phone = reader.readString(RESPONSE_FIELDS[11]),
            productPreferences = reader.readCustomType<String>(RESPONSE_FIELDS[12] as
              ResponseField.CustomTypeField),
            dob = reader.readString(RESPONSE_FIELDS[13]),
            lastLoginAt = reader.readString(RESPONSE_FIELDS[14])
        )
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "b9465365f372e96aa41dc768016fa8bfc61ab02fd98e40a84b5540c0cbce922f"

    /**
     * ${'$'} puts a literal dollar sign into the raw string, and trimMargin strips the leading |
     * markers. The minifier then collapses whitespace, so the text sent is one compact line.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query GetUsers(${'$'}filter: FilterUsersInput, ${'$'}sort: [[String]], ${'$'}offset: Int, ${'$'}limit: Int) {
          |  users: getUsers(filter: ${'$'}filter, sort: ${'$'}sort, offset: ${'$'}offset, limit: ${'$'}limit) {
          |    __typename
          |    uuid
          |    id
          |    organizationId
          |    providerId
          |    firstName
          |    lastName
          |    email
          |    roles
          |    createdAt
          |    updatedAt
          |    phone
          |    productPreferences
          |    dob
          |    lastLoginAt
          |  }
          |}
          """.trimMargin()
        )

    /**
     * Returns "GetUsers", the same name declared by the query document's operation.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetUsers"
    }
  }
}
