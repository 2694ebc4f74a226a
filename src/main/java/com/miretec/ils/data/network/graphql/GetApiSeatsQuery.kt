package com.miretec.ils.data.network.graphql

import b.e.a.i.k_2
import b.e.a.i.n_2
import b.e.a.i.o_2
import b.e.a.i.p_2
import b.e.a.i.q
import b.e.a.i.r
import b.e.a.i.t
import b.e.a.i.w.f_2
import b.e.a.i.w.i_2
import b.e.a.i.w.l_2
import b.e.a.i.w.u
import com.miretec.ils.data.network.graphql.type.FilterSeatsInput
import java.io.IOException
import o.e
import o.g_2
import o.h_2

@Suppress("NAME_SHADOWING")
data class GetApiSeatsQuery(
        val filter: k_2<FilterSeatsInput> = k_2<FilterSeatsInput>(null, false)
) : p_2<GetApiSeatsQuery.Data, GetApiSeatsQuery.Data, n_2.b_2>
{
    override fun variables(): n_2.b_2 = variables

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): o_2 = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun responseFieldMapper(): b.e.a.i.w.n_2<Data> = object : b.e.a.i.w.n_2<Data> {
        override fun map(responseReader: b.e.a.i.w.q): Data = Data(responseReader)
    }

    override fun wrapData(data: Data): Data = data

    /**
     * Overloads without scalarTypeAdapters fall back to t.a_4.
     */
    @Throws(IOException::class)
    fun parse(`source`: g_2): q<Data> = parse(`source`, `t`.`a_4`)

    @Throws(IOException::class)
    fun parse(`source`: g_2, `scalarTypeAdapters`: t):
            q<Data> = `u`.`b`(`source`, this, `scalarTypeAdapters`)

    @Throws(IOException::class)
    fun parse(`byteString`: h_2): q<Data> = parse(`byteString`, `t`.`a_4`)

    @Throws(IOException::class)
    fun parse(`byteString`: h_2, `scalarTypeAdapters`: t): q<Data> = parse(e().apply {
        u0(`byteString`)
    }, `scalarTypeAdapters`)

    /**
     * These are the same defaults as the one-argument overload: autoPersistQueries is false and
     * the query document is included.
     */
    fun composeRequestBody(): h_2 = i_2.a(this, false, true, `t`.`a_4`)

    override fun composeRequestBody(`scalarTypeAdapters`: `t`): h_2 = i_2.a(this, false, true,
            `scalarTypeAdapters`)

    override fun composeRequestBody(`autoPersistQueries`: Boolean, `withQueryDocument`: Boolean,
            `scalarTypeAdapters`: `t`): h_2 = i_2.a(this, autoPersistQueries, withQueryDocument,
            scalarTypeAdapters)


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
        fun marshaller(): b.e.a.i.w.o_2 = object : b.e.a.i.w.o_2 {
            override fun marshal(writer: b.e.a.i.w.t) {
                // Strings go through f and ints through a, matching the r.f and r.c entries in
                // RESPONSE_FIELDS.
                writer.f(RESPONSE_FIELDS[0], __typename)
                writer.a(RESPONSE_FIELDS[1], id)
                writer.a(RESPONSE_FIELDS[2], licenseId)
                writer.a(RESPONSE_FIELDS[3], organizationId)
                writer.a(RESPONSE_FIELDS[4], productId)
                writer.f(RESPONSE_FIELDS[5], status)
                writer.a(RESPONSE_FIELDS[6], userId)
                writer.f(RESPONSE_FIELDS[7], createdAt)
            }
        }

        companion object {
            /**
             * Indices 0 to 7 are shared by marshaller and invoke, so adding a field means updating
             * both lists and the query text. Only status (index 5) is marked nullable.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    `r`.f("__typename", "__typename", null, false, null),
                    `r`.c("id", "id", null, false, null),
                    `r`.c("licenseId", "licenseId", null, false, null),
                    `r`.c("organizationId", "organizationId", null, false, null),
                    `r`.c("productId", "productId", null, false, null),
                    `r`.f("status", "status", null, true, null),
                    `r`.c("userId", "userId", null, false, null),
                    `r`.f("createdAt", "createdAt", null, false, null)
            )

            /**
             * Every field except status is force-unwrapped, so a null in any of them throws
             * NullPointerException.
             */
            operator fun invoke(reader: b.e.a.i.w.q): Seat = reader.run {
                Seat(
                    __typename = d(RESPONSE_FIELDS[0])!!,
                    id = c(RESPONSE_FIELDS[1])!!,
                    licenseId = c(RESPONSE_FIELDS[2])!!,
                    organizationId = c(RESPONSE_FIELDS[3])!!,
                    productId = c(RESPONSE_FIELDS[4])!!,
                    status = d(RESPONSE_FIELDS[5]),
                    userId = c(RESPONSE_FIELDS[6])!!,
                    createdAt = d(RESPONSE_FIELDS[7])!!
                )
            }

            fun Mapper(): b.e.a.i.w.n_2<Seat> = object : b.e.a.i.w.n_2<Seat> {
                override fun map(responseReader: b.e.a.i.w.q): Seat = invoke(responseReader)
            }
        }
    }

    data class Data(
            val seats: List<Seat?>?
    ) : `n_2`.a {
        override fun marshaller(): b.e.a.i.w.o_2 = object : b.e.a.i.w.o_2 {
            override fun marshal(writer: b.e.a.i.w.t) {
                // A null list writes no items. A null element is still written, as null.
                writer.d(RESPONSE_FIELDS[0], seats) { value, listItemWriter ->
                    value?.forEach { listItemWriter.b(it?.marshaller()) }
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<`r`>(
                    `r`(`r`.`d`.LIST, "seats", "getSeats", mapOf("filter" to mapOf("kind" to "Variable",
                            "variableName" to "filter")), true,
                            emptyList())
            )

            operator fun invoke(reader: b.e.a.i.w.q): Data = reader.run {
                Data(
                    seats = e<Seat>(RESPONSE_FIELDS[0]) { it.a<Seat> { reader -> Seat(reader) } }
                )
            }

            fun Mapper(): b.e.a.i.w.n_2<Data> = object : b.e.a.i.w.n_2<Data> {
                override fun map(responseReader: b.e.a.i.w.q): Data = invoke(responseReader)
            }
        }
    }

    /**
     * The variables object is built from filter, so it is kept out of Java serialization.
     */
    @Transient
    private val `variables`: n_2.b_2 = object : n_2.b_2() {
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            // The filter entry is added only when filter.b is set, so an omitted filter leaves the
            // map without a "filter" key instead of holding null.
            if (filter.b) { put("filter", filter.a) }
        }

        override fun marshaller(): f_2 = object : f_2 {
            override fun marshal(writer: b.e.a.i.w.h_2) {
                // This uses the same condition as valueMap so the map and the written variables
                // always agree.
                if (filter.b) { writer.b("filter", filter.a?.marshaller()) }
            }
        }
    }

    companion object {
        const val OPERATION_ID: String =
                "e2f376ce050ae1b89746e9e1676296ac8fa2263e4bea8272dde83781cd4ac16b"

        val QUERY_DOCUMENT: String = l_2.a(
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

        val OPERATION_NAME: o_2 = object : o_2 {
            override fun name(): String = "GetApiSeats"
        }
    }
}
