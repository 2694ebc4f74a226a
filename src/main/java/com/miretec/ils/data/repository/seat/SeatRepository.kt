/*
 * Fetches seats through SeatRemoteDataSource and turns each returned query row into a SeatEntity.
 * Both methods share the same mapping: a Success is rebuilt around a list of entities, while a
 * KeyedRequest outcome is passed back untouched.
 */
package com.miretec.ils.data.repository.seat

import app.analytics.KeyedRequest
import app.analytics.Outcome
import app.analytics.Success
import com.miretec.ils.data.network.graphql.GetApiSeatsQuery
import com.miretec.ils.data.repository.seat.remote.SeatRemoteDataSource
import com.miretec.ils.data.repository.seat.remote.getSeats

class SeatRepository(private val seatRemoteDataSource: SeatRemoteDataSource) {
    suspend fun getSeatByUserAndLicenceId(params: Int): Outcome<*> {
        // Builds the filter map itself: the argument goes into a one-element list under user.id,
        // and only active seats are requested.
        return when (val response = seatRemoteDataSource.getSeats(
            mapOf(
                "user.id" to listOf(params),
                "seat.status" to "active"
            )

        )) {
            is Success<*> -> {
                // If the body is not GetApiSeatsQuery.Data or has no seats, orEmpty yields an
                // empty list, so the caller still gets Success; null rows are dropped and a null
                // status becomes an empty string.
                val seats = (response.body as? GetApiSeatsQuery.Data)
                    ?.seats?.filterNotNull()?.map {
                        SeatEntity(
                            it.id,
                            it.licenseId,
                            it.organizationId,
                            it.productId,
                            it.status ?: "",
                            it.userId,
                            it.createdAt
                        )
                    }.orEmpty()
                Success(seats)
            }

            is KeyedRequest -> response
        }
    }

    suspend fun getSeats(params: Map<String, Any>): Outcome<*> {
        // Passes the caller's filter map through unchanged and maps the result the same way as the
        // method above.
        return when (val response = seatRemoteDataSource.getSeats(params)) {
            is Success<*> -> {
                val seats = (response.body as? GetApiSeatsQuery.Data)
                    ?.seats?.filterNotNull()?.map {
                        SeatEntity(
                            it.id,
                            it.licenseId,
                            it.organizationId,
                            it.productId,
                            it.status ?: "",
                            it.userId,
                            it.createdAt
                        )
                    }.orEmpty()
                Success(seats)
            }

            is KeyedRequest -> response
        }
    }
}
