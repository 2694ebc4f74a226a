package com.miretec.ils.data.network.graphql.services

import app.core.data.network.result.Request
import com.apollographql.apollo.ApolloClient
import com.miretec.ils.data.network.graphql.GetDownloadContentUrlQuery
import com.miretec.ils.data.network.graphql.utils.request

/**
 * Content Service
 * @property[apolloClient] ApolloClient instance
 * @constructor Creates a new instance of [GetDownloadContentUrlService]
 */
class GetDownloadContentUrlService(private val apolloClient: ApolloClient) {

    /**
     * Retrieves the download URL for content with the provided [productId]
     * @param[productId] product ID
     * @return [Request] result of the download URL query
     */
    suspend fun getDownloadContentUrl(productId: Int): Request {
        // Builds a new query per call. productId is always sent, since the document requires it.
        val query = GetDownloadContentUrlQuery(productId)
        // Runs as a query, not a mutation, and returns whatever the shared request() helper
        // yields.
        return apolloClient.query(query).request()
    }

}
