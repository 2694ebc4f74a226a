package com.miretec.ils.data.network.graphql.services

import app.core.data.network.result.Request
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Input
import com.miretec.ils.data.network.graphql.CreateSessionMutation
import com.miretec.ils.data.network.graphql.GetApiSessionsQuery
import com.miretec.ils.data.network.graphql.type.CreateSessionInput
import com.miretec.ils.data.network.graphql.type.FilterSessionsInput
import com.miretec.ils.data.network.graphql.utils.request

/**
 * Session Service
 * @property[apolloClient] ApolloClient instance
 * @constructor Creates a new instance of [SessionsService]
 */
class SessionsService(private val apolloClient: ApolloClient) {

    /**
     * [createSession] creates a Session with the provided [input]
     * @param[input] session creation request data
     * @return [Request] result of the mutation
     */
    suspend fun createSession(
        input: CreateSessionInput?
    ): Request {
        // Unlike the queries, input is passed through as a nullable value without an Input
        // wrapper.
        val mutation = CreateSessionMutation(input!!)
        return apolloClient.mutate(mutation).request()
    }

    /**
     * [getSessions] retrieves Sessions with the provided [filters]
     * @param[filters] for filter, can be null
     * @param[sort] sort parameters, can be null
     * @param[paginationLimit] max number of entities to return
     * @param[paginationOffset] where to start from
     * @return [Request] result of the sessions query
     */
    suspend fun getSessions(
        filters: FilterSessionsInput?,
        sort: List<List<String>>? = null,
        paginationLimit: Int?,
        paginationOffset: Int?,
    ): Request {
        // filters and sort use optional/absent, so null leaves them out of the request.
        // Input.fromNullable keeps the value defined, so a null limit or offset is sent as an
        // explicit null. Because sort has a default but comes before required parameters, callers
        // must use named arguments to skip it.
        val query = GetApiSessionsQuery(
            if (filters != null) Input.optional(filters) else Input.absent(),
            if (sort != null) Input.optional(sort) else Input.absent(),
            Input.fromNullable(paginationLimit),
            Input.fromNullable(paginationOffset)
        )

        return apolloClient.query(query).request()
    }

}
