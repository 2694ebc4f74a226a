/*
 * Defines an Apollo GraphQL query that takes no variables and selects the `getMe` field under the
 * alias `user`, along with a nested organization. The body-composing methods build the request
 * from `QUERY_DOCUMENT` and `OPERATION_ID`. The parse methods pass the response to
 * `SimpleOperationResponseParser`, which calls `responseFieldMapper`; reading then descends from
 * `Data` to `User` to `Organization`. Each marshaller writes those objects back through the same
 * `RESPONSE_FIELDS` arrays its readers use, so in every class the array order is a contract
 * between reading and writing. No instance holds mutable state, so one query object can be reused
 * for any number of requests.
 */
package com.miretec.ils.data.network.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.miretec.ils.data.network.graphql.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The nested reader lambdas reuse the name `reader` for the child reader, which shadows the outer
 * parameter; this suppression keeps that from raising warnings.
 */
@Suppress("NAME_SHADOWING")
class GetMeQuery : Query<GetMeQuery.Data, GetMeQuery.Data, Operation.Variables> {
    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * The query has no arguments, so the shared empty variables object is returned and the
     * composed body carries no variable values.
     */
    override fun variables(): Operation.Variables {
        return Operation.EMPTY_VARIABLES
    }

    /**
     * This is the root hook for parsing. The response parser passes the top-level reader here, and
     * `Data(reader)` then reads `User` and, through it, `Organization`.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return object : ResponseFieldMapper<Data> {
            override fun map(responseReader: ResponseReader): Data {
                return Data(responseReader)
            }
        }
    }

    /**
     * The raw and wrapped data types are the same `Data` class, so the value passes through
     * unchanged, including null.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    /**
     * Defaults to no persisted-query hash, the full query text, and the default scalar adapters,
     * so the document is sent in full on every request.
     */
    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    /**
     * Lets the caller decide whether to request persisted-query handling and whether the document
     * text goes into the body. The other two overloads fix these to false and true.
     */
    override fun composeRequestBody(
            autoPersistQueries: Boolean,
            withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * Convenience overload that uses the default scalar adapters.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Copies the bytes into an okio `Buffer`, so byte-string input reuses the `BufferedSource`
     * parsing path.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        val source = Buffer()
        source.write(byteString)
        return parse(source, scalarTypeAdapters)
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * Fields typed nullable here are exactly those flagged optional (`true`) in `RESPONSE_FIELDS`;
     * the others are forced non-null while reading. The `__typename` default applies only to
     * direct construction, because `invoke` always passes the value it reads.
     */
    data class User (
            val __typename: String = "User",
            val id: Int,
            val email: String?,
            val uuid: String,
            val firstName: String,
            val lastName: String,
            val roles: List<String?>?,
            val createdAt: String,
            val updatedAt: String,
            val organizationId: Int?,
            val phone: String?,
            val productPreferences: String?,
            val dob: String?,
            val lastLoginAt: String?,
            val organization: Organization?
    ) {
        /**
         * The marshaller writes each property to the `RESPONSE_FIELDS` index that `invoke` reads
         * it from. Moving one without the other would put values under the wrong field.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@User.__typename)
                writer.writeInt(RESPONSE_FIELDS[1], this@User.id)
                writer.writeString(RESPONSE_FIELDS[2], this@User.email)
                writer.writeString(RESPONSE_FIELDS[3], this@User.uuid)
                writer.writeString(RESPONSE_FIELDS[4], this@User.firstName)
                writer.writeString(RESPONSE_FIELDS[5], this@User.lastName)
                // When `roles` is null the lambda writes no items, and any null entries inside the
                // list are written as null strings.
                writer.writeList(RESPONSE_FIELDS[6], this@User.roles
                ) { list: List<String?>?, listItemWriter: ResponseWriter.ListItemWriter ->
                    if (list != null) {
                        for (it in list) {
                            listItemWriter.writeString(it)
                        }
                    }
                }
                writer.writeString(RESPONSE_FIELDS[7], this@User.createdAt)
                writer.writeString(RESPONSE_FIELDS[8], this@User.updatedAt)
                writer.writeInt(RESPONSE_FIELDS[9], this@User.organizationId)
                writer.writeString(RESPONSE_FIELDS[10], this@User.phone)
                // `writeCustom` requires a `CustomTypeField`, so the field is cast.
                // `productPreferences` is declared as the JSON custom scalar but held as a
                // `String`, so converting it depends on the scalar adapters given to compose or
                // parse.
                writer.writeCustom(RESPONSE_FIELDS[11] as ResponseField.CustomTypeField, this@User.productPreferences)
                writer.writeString(RESPONSE_FIELDS[12], this@User.dob)
                writer.writeString(RESPONSE_FIELDS[13], this@User.lastLoginAt)
                // A null `organization` gives a null marshaller, so the field is written as null
                // rather than skipped.
                writer.writeObject(RESPONSE_FIELDS[14], this@User.organization?.marshaller())
            }
        }

        companion object {
            /**
             * The fourth argument of each entry marks the field as optional. Because readers and
             * writers address these fields by position, inserting a field means shifting every
             * later index in both `invoke` and `marshaller`.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forInt("id", "id", null, false, null),
                    ResponseField.forString("email", "email", null, true, null),
                    ResponseField.forString("uuid", "uuid", null, false, null),
                    ResponseField.forString("firstName", "firstName", null, false, null),
                    ResponseField.forString("lastName", "lastName", null, false, null),
                    ResponseField.forList("roles", "roles", null, true, null),
                    ResponseField.forString("createdAt", "createdAt", null, false, null),
                    ResponseField.forString("updatedAt", "updatedAt", null, false, null),
                    ResponseField.forInt("organizationId", "organizationId", null, true, null),
                    ResponseField.forString("phone", "phone", null, true, null),
                    ResponseField.forCustomType("productPreferences", "productPreferences", null, true, CustomType.JSON, null),
                    ResponseField.forString("dob", "dob", null, true, null),
                    ResponseField.forString("lastLoginAt", "lastLoginAt", null, true, null),
                    ResponseField.forObject("organization", "organization", null, true, null)
            )

            /**
             * Returns a mapper that simply calls `invoke`, for callers that need a
             * `ResponseFieldMapper` instead of a direct call.
             */
            fun  Mapper(): ResponseFieldMapper<User> {
                return ResponseFieldMapper { reader ->
                    User(reader)
                }
            }

            /**
             * Arguments are passed by position in constructor order, starting with `__typename`.
             * Each `!!` throws a `NullPointerException` when a required field is null; for
             * example, a response with a null `uuid` makes the whole parse fail.
             */
            operator fun invoke(reader: ResponseReader): User {
                return User(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readInt(RESPONSE_FIELDS[1])!!,
                        reader.readString(RESPONSE_FIELDS[2]),
                        reader.readString(RESPONSE_FIELDS[3])!!,
                        reader.readString(RESPONSE_FIELDS[4])!!,
                        reader.readString(RESPONSE_FIELDS[5])!!,
                        reader.readList<String>(RESPONSE_FIELDS[6]) { reader_re ->
                            reader_re.readString()
                        },
                        reader.readString(RESPONSE_FIELDS[7])!!,
                        reader.readString(RESPONSE_FIELDS[8])!!,
                        reader.readInt(RESPONSE_FIELDS[9]),
                        reader.readString(RESPONSE_FIELDS[10]),
                        reader.readCustomType<String>(RESPONSE_FIELDS[11] as ResponseField.CustomTypeField),
                        reader.readString(RESPONSE_FIELDS[12]),
                        reader.readString(RESPONSE_FIELDS[13]),
                        reader.readObject<Organization>(RESPONSE_FIELDS[14]) { reader ->
                            Organization(reader)
                        }
                )
            }
        }
    }

    /**
     * Nested object selected under `organization`; only `name` is optional.
     */
    data class Organization (
            val __typename: String = "Organization",
            val id: Int,
            val name: String?
    ) {
        /**
         * Writes indexes 0 to 2 in the same order `invoke` reads them.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Organization.__typename)
                writer.writeInt(RESPONSE_FIELDS[1], this@Organization.id)
                writer.writeString(RESPONSE_FIELDS[2], this@Organization.name)
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forInt("id", "id", null, false, null),
                    ResponseField.forString("name", "name", null, true, null)
            )

            fun  Mapper(): ResponseFieldMapper<Organization> {
                return ResponseFieldMapper { reader ->
                    Organization(reader)
                }
            }

            /**
             * A null `__typename` or `id` throws here and aborts the enclosing `User` read.
             */
            operator fun invoke(reader: ResponseReader): Organization {
                return Organization(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readInt(RESPONSE_FIELDS[1])!!,
                        reader.readString(RESPONSE_FIELDS[2])
                )
            }
        }
    }

    /**
     * Root result of the query. `user` is nullable because the field is marked optional, so a null
     * `getMe` result parses without error.
     */
    data class Data (val user: User?): Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], this@Data.user?.marshaller())
            }
        }

        companion object {
            /**
             * The response name `user` differs from the schema field name `getMe`. This matches
             * the alias in `QUERY_DOCUMENT`, and the response JSON is keyed by the alias.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forObject("user", "getMe", null, true, null)
            )

            fun  Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { reader ->
                    Data(reader)
                }
            }

            /**
             * The object lambda receives a child reader positioned on the `user` object and builds
             * a `User` from it.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                        reader.readObject<User>(RESPONSE_FIELDS[0]) { reader ->
                            User(reader)
                        }
                )
            }
        }
    }

    companion object {
        /**
         * Opaque identifier returned by `operationId()`. The body composer uses it when
         * persisted-query handling is requested.
         */
        const val OPERATION_ID = "a3a58dcf00da93b46fac8c2fd89c640af22ae884b8d00a60075441daa59ebcd3"

        /**
         * `trimMargin` strips the leading `|` markers and the minifier collapses whitespace, once,
         * when the companion is initialized. The selection set must list the same fields as the
         * `RESPONSE_FIELDS` arrays, or reads will find missing keys.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            ("""
          |query GetMeQuery {
          |  user: getMe {
          |    __typename
          |    id
          |    email
          |    uuid
          |    firstName
          |    lastName
          |    roles
          |    createdAt
          |    updatedAt
          |    organizationId
          |    phone
          |    productPreferences
          |    dob
          |    lastLoginAt
          |    organization {
          |      __typename
          |      id
          |      name
          |    }
          |  }
          |}
          """).trimMargin()
        )

        /**
         * Returned by `name()`; it matches the name after the `query` keyword in the document.
         */
        val OPERATION_NAME: OperationName =
            object : OperationName {
                override fun name(): String {
                    return "GetMeQuery"
                }
            }
    }
}
