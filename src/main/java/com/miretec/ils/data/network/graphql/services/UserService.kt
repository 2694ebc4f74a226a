package com.miretec.ils.data.network.graphql.services

import app.core.data.network.result.Request
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Input
import com.miretec.ils.data.network.graphql.GetMeQuery
import com.miretec.ils.data.network.graphql.GetUsersQuery
import com.miretec.ils.data.network.graphql.type.FilterUsersInput
import com.miretec.ils.data.network.graphql.utils.request

/**
 * User Service
 * @property[apolloClient] ApolloClient instance
 * @constructor Creates a new instance of [UserService]
 */
class UserService(private val apolloClient: ApolloClient) {

    /**
     * Retrieves info of the currently authenticated User
     * @return [Request] result of the current user query
     */
    suspend fun getCurrentUser(): Request {
        // GetMeQuery takes no arguments, so every call sends the same query.
        val call = apolloClient.query(GetMeQuery())

        return call.request()
    }

    /**
     * Retrieves a list of Users
     * @param[filter] for filter, can be null
     * @param[sort] sort parameters, can be null
     * @param[pageOffset] for pagination offset, can be null
     * @param[pageLimit] for pagination limit, can be null
     * @return [Request] result of the users query
     */
    suspend fun getUsers(
        filter: Input<FilterUsersInput>?,
        sort: Input<List<List<String?>?>?>?,
        pageOffset: Input<Int>?,
        pageLimit: Input<Int>?
    ): Request {
        // The Inputs are passed positionally in this order, so GetUsersQuery's parameters must
        // match it. Here offset comes before limit, which is the reverse of getSessions, so
        // swapping them silently changes paging.
        val query = GetUsersQuery(
            filter ?: Input.absent(),
            sort ?: Input.absent(),
            pageOffset ?: Input.absent(),
            pageLimit ?: Input.absent()
        )

        return apolloClient.query(query).request()
    }

}
