package com.miretec.ils.data.network.graphql.services

import app.core.data.network.result.Request
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Input
import com.miretec.ils.data.network.graphql.GetApiProductsQuery
import com.miretec.ils.data.network.graphql.type.FilterProductsInput
import com.miretec.ils.data.network.graphql.utils.request

/**
 * Product Service
 * @property[apolloClient] ApolloClient instance
 * @constructor Creates a new instance of [ProductsService]
 */
class ProductsService(private val apolloClient: ApolloClient) {

    /**
     * Retrieves Products with the provided [input] and [sortParams]
     * @param[input] for filter, can be null
     * @param[sortParams] for sort
     * @return [Request] result of the products query
     */
    suspend fun getProducts(input: FilterProductsInput?, sortParams: Input<List<List<String?>?>>?): Request {
        // Only the filter is converted. sortParams goes through unchanged, so the caller decides
        // between absent, null and a real value.
        val query = GetApiProductsQuery(
            if (input != null) Input.optional(input) else Input.absent(),
            sortParams ?: Input.absent()
        )
        return apolloClient.query(query).request()
    }

}
