package com.miretec.ils.data.network.graphql.services

import app.core.data.network.result.Request
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Input
import com.miretec.ils.data.network.graphql.GetApiProductEventsQuery
import com.miretec.ils.data.network.graphql.type.FilterProductEventsInput
import com.miretec.ils.data.network.graphql.utils.request

/**
 * Product Event Service
 * @property[apolloClient] ApolloClient instance
 * @constructor Creates a new instance of [ProductEventService]
 */
class ProductEventService(private val apolloClient: ApolloClient) {

    /**
     * Retrieves a list of ProductEvents
     * @param[input] for filter, can be null
     * @return [Request] result of the product events query
     */
    suspend fun getProductEvents(
        input: FilterProductEventsInput?,
    ): Request {
        // A null filter is omitted from the request rather than sent as null. A non-null filter is
        // sent as given.
        val query = GetApiProductEventsQuery(if (input != null) Input.optional(input) else Input.absent())
        return apolloClient.query(query).request()
    }

}
