package com.miretec.ils.data.network.graphql.services

import app.core.data.network.result.Request
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Input
import com.miretec.ils.data.network.graphql.GetApiSeatsQuery
import com.miretec.ils.data.network.graphql.type.FilterSeatsInput
import com.miretec.ils.data.network.graphql.utils.request

/**
 * Seat Service
 * @property[apolloClient] ApolloClient instance
 * @constructor Creates a new instance of [SeatsService]
 */
class SeatsService(private val apolloClient: ApolloClient) {

    /**
     * Retrieves Seats with the provided [input]
     * @param[input] for filter, can be null
     * @return [Request] result of the seats query
     */
    suspend fun getSeats(
        input: FilterSeatsInput?
    ): Request {
        // A null filter becomes Input.absent(), so the seats query is sent with no filter
        // variable.
        val query = GetApiSeatsQuery(if (input != null) Input.optional(input) else Input.absent())
        return apolloClient.query(query).request()
    }

}
