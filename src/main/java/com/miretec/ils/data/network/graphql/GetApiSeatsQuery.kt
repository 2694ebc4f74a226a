/*
 * Defines a GraphQL query that fetches a list of seats, with an optional filter, for the Apollo
 * Android runtime. Outgoing, the `variables` object turns `filter` into a value map and an input
 * marshaller. The request body is built from `QUERY_DOCUMENT` or `OPERATION_ID`. Incoming, the
 * response parser calls `responseFieldMapper`, which builds `Data`, and `Data` builds each `Seat`
 * from the same `RESPONSE_FIELDS` order its marshaller writes. All field positions are shared
 * between reading and writing, so changing one array entry means changing both sides.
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.miretec.ils.data.network.graphql.type.FilterSeatsInput
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only `filter` takes part in equals, hashCode and copy, because the body properties are not
 * constructor parameters; `Input.absent()` means the variable is left out entirely.
 */
@Suppress("NAME_SHADOWING")
data class GetApiSeatsQuery(
        val filter: Input<FilterSeatsInput> = Input.absent()
) : Query<GetApiSeatsQuery.Data, GetApiSeatsQuery.Data, Operation.Variables>
{
    override fun variables(): Operation.Variables = variables

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    /**
     * Hands each response reader to `Data.invoke`, so parsing starts at the `seats` field.
     */
    override fun responseFieldMapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> = object : com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> {
        override fun map(responseReader: com.apollographql.apollo.api.internal.ResponseReader): Data = Data(responseReader)
    }

    /**
     * Data and the wrapped type are the same class here, so the value passes through unchanged,
     * including null.
     */
    override fun wrapData(data: Data?): Data? = data

    @Throws(IOException::class)
    override fun parse(`source`: BufferedSource): Response<Data> = parse(`source`, ScalarTypeAdapters.DEFAULT)

    /**
     * The shared parser runs this operation's field mapper over the JSON and collects data and
     * errors into a `Response`.
     */
    @Throws(IOException::class)
    override fun parse(`source`: BufferedSource, `scalarTypeAdapters`: ScalarTypeAdapters):
            Response<Data> = SimpleOperationResponseParser.parse(`source`, this, `scalarTypeAdapters`)

    @Throws(IOException::class)
    override fun parse(`byteString`: ByteString): Response<Data> = parse(`byteString`, ScalarTypeAdapters.DEFAULT)

    /**
     * Copies the bytes into a new okio `Buffer` so the `BufferedSource` overload does the actual
     * parsing.
     */
    @Throws(IOException::class)
    override fun parse(`byteString`: ByteString, `scalarTypeAdapters`: ScalarTypeAdapters): Response<Data> = parse(Buffer().apply {
        write(`byteString`)
    }, `scalarTypeAdapters`)

    /**
     * False for auto-persisted queries and true for the document, so the full query text goes in
     * the body.
     */
    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(`scalarTypeAdapters`: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true,
            `scalarTypeAdapters`)

    override fun composeRequestBody(`autoPersistQueries`: Boolean, `withQueryDocument`: Boolean,
            `scalarTypeAdapters`: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
            scalarTypeAdapters)


    /**
     * Only `status` may be null; every other field is read with `!!` below.
     */
    data class Seat(
            val __typename: String = "Seat",
            val id: Int,
            val licenseId: Int,
            val organizationId: Int,
            val productId: Int,
            val status: String?,
            val userId: Int,
            val createdAt: String
    ) {
        // The write order must match `RESPONSE_FIELDS` index by index; index 5 (`status`) is
        // written even when null.
        fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller = object : com.apollographql.apollo.api.internal.ResponseFieldMarshaller {
            override fun marshal(writer: com.apollographql.apollo.api.internal.ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeInt(RESPONSE_FIELDS[1], id)
                writer.writeInt(RESPONSE_FIELDS[2], licenseId)
                writer.writeInt(RESPONSE_FIELDS[3], organizationId)
                writer.writeInt(RESPONSE_FIELDS[4], productId)
                writer.writeString(RESPONSE_FIELDS[5], status)
                writer.writeInt(RESPONSE_FIELDS[6], userId)
                writer.writeString(RESPONSE_FIELDS[7], createdAt)
            }
        }

        companion object {
            /**
             * The fourth argument is the nullable flag, true only for `status`; no field takes
             * arguments or conditions.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forInt("id", "id", null, false, null),
                    ResponseField.forInt("licenseId", "licenseId", null, false, null),
                    ResponseField.forInt("organizationId", "organizationId", null, false, null),
                    ResponseField.forInt("productId", "productId", null, false, null),
                    ResponseField.forString("status", "status", null, true, null),
                    ResponseField.forInt("userId", "userId", null, false, null),
                    ResponseField.forString("createdAt", "createdAt", null, false, null)
            )

            /**
             * A null in any non-nullable field throws a NullPointerException from `!!`, failing
             * the whole parse.
             */
            operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): Seat = reader.run {
                Seat(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    id = readInt(RESPONSE_FIELDS[1])!!,
                    licenseId = readInt(RESPONSE_FIELDS[2])!!,
                    organizationId = readInt(RESPONSE_FIELDS[3])!!,
                    productId = readInt(RESPONSE_FIELDS[4])!!,
                    status = readString(RESPONSE_FIELDS[5]),
                    userId = readInt(RESPONSE_FIELDS[6])!!,
                    createdAt = readString(RESPONSE_FIELDS[7])!!
                )
            }

            fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Seat> = object : com.apollographql.apollo.api.internal.ResponseFieldMapper<Seat> {
                override fun map(responseReader: com.apollographql.apollo.api.internal.ResponseReader): Seat = invoke(responseReader)
            }
        }
    }

    /**
     * Both the list and its items may be null, matching an unconstrained list type in the query.
     */
    data class Data(
            val seats: List<Seat?>?
    ) : Operation.Data {
        override fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller = object : com.apollographql.apollo.api.internal.ResponseFieldMarshaller {
            override fun marshal(writer: com.apollographql.apollo.api.internal.ResponseWriter) {
                // A null list item is written through a null marshaller instead of being skipped,
                // so item positions are kept.
                writer.writeList(RESPONSE_FIELDS[0], seats) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
                }
            }
        }

        companion object {
            /**
             * Response name `seats` aliases the server field `getSeats`; the argument map ties
             * `filter` to the operation variable named `filter` rather than to a literal.
             */
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                    ResponseField.forList("seats", "getSeats", mapOf("filter" to mapOf("kind" to "Variable",
                            "variableName" to "filter")), true,
                            emptyList())
            )

            /**
             * Each list item is read as an object and handed to `Seat.invoke`, so every seat is
             * validated there.
             */
            operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): Data = reader.run {
                Data(
                    seats = readList<Seat>(RESPONSE_FIELDS[0]) { it.readObject<Seat> { reader -> Seat(reader) } }
                )
            }

            fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> = object : com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> {
                override fun map(responseReader: com.apollographql.apollo.api.internal.ResponseReader): Data = invoke(responseReader)
            }
        }
    }

    /**
     * Marked transient so the field is left out of Java serialization; it reads `filter` lazily
     * each time it is called.
     */
    @Transient
    private val `variables`: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            // Absent input leaves the key out, but a defined input holding null still puts
            // `"filter" to null`, so the server receives an explicit null.
            if (filter.defined) { put("filter", filter.value) }
        }

        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: com.apollographql.apollo.api.internal.InputFieldWriter) {
                // When the defined value is null, a null marshaller is passed, which writes the
                // variable as null.
                if (filter.defined) { writer.writeObject("filter", filter.value?.marshaller()) }
            }
        }
    }

    companion object {
        /**
         * Returned by `operationId()` and used in place of the document when a caller asks for
         * persisted queries.
         */
        const val OPERATION_ID: String =
                "e2f376ce050ae1b89746e9e1676296ac8fa2263e4bea8272dde83781cd4ac16b"

        /**
         * Minified once when the class initializes. `${'$'}` produces a literal dollar sign for
         * the GraphQL variable, and `trimMargin` strips the leading `|` markers.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
    |query GetApiSeats(${'$'}filter: FilterSeatsInput) {
    |  seats: getSeats(filter: ${'$'}filter) {
    |    __typename
    |    id
    |    licenseId
    |    organizationId
    |    productId
    |    status
    |    userId
    |    createdAt
    |  }
    |}
    """.trimMargin()
        )

        /**
         * Must match the operation name written in `QUERY_DOCUMENT`.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "GetApiSeats"
        }
    }
}
