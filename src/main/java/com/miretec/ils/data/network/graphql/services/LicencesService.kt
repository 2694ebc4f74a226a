package com.miretec.ils.data.network.graphql.services

import app.core.data.network.result.Request
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Input
import com.miretec.ils.data.network.graphql.GetApiLicencesQuery
import com.miretec.ils.data.network.graphql.type.FilterLicensesInput
import com.miretec.ils.data.network.graphql.utils.request

/**
 * Licence Service
 * @property[apolloClient] ApolloClient instance
 * @constructor Creates a new instance of [LicencesService]
 */
class LicencesService(private val apolloClient: ApolloClient) {

    /**
     * Retrieves Licences with the provided [input]
     * @param[input] for filter, can be null
     * @return [Request] result of the licences query
     */
    suspend fun getLicences(
        input: FilterLicensesInput?,
    ): Request {
        // A null filter becomes Input.absent(), so the variable is left out of the request instead
        // of being sent as an explicit null.
        val query = GetApiLicencesQuery(if (input != null) Input.optional(input) else Input.absent())
        return apolloClient.query(query).request()
    }

}
