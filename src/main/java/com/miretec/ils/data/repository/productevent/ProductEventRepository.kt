/*
 * Loads product events through the GraphQL ProductEventService and maps them to ProductEventEntity
 * sorted by order. When a user id is given, it also fetches that user's sessions through
 * SessionRepository and attaches them to each event by productEventId. A KeyedRequest from the
 * events query is returned unchanged. A KeyedRequest from the sessions query becomes an empty
 * session list.
 */
package com.miretec.ils.data.repository.productevent

import app.analytics.KeyedRequest
import app.analytics.Outcome
import app.analytics.Success
import app.util.DateUtils
import app.util.GsonHolder
import com.apollographql.apollo.api.Input
import com.miretec.ils.data.network.graphql.GetApiProductEventsQuery
import com.miretec.ils.data.network.graphql.services.ProductEventService
import com.miretec.ils.data.network.graphql.type.FilterProductEventOrderInput
import com.miretec.ils.data.network.graphql.type.FilterProductEventsInput
import com.miretec.ils.data.repository.session.ProductEventMetadataEntity
import com.miretec.ils.data.repository.session.ProductEventSessionEntity
import com.miretec.ils.data.repository.session.SessionRepository
import java.util.Date

class ProductEventRepository(

    private val productService: ProductEventService,
    private val sessionRepository: SessionRepository
) {

    // -404 marks an id that is not set
    suspend fun getProductEvents(
        userId: Int,
        productIds: List<Int>,
        orderId: Int = -404
    ): Outcome<*> {

        // Only a set orderId adds an order filter, asking for events with order greater than it;
        // for example, 5 gives gt 5. The default sends no order filter.
        val filterProductEventOrderInput: FilterProductEventOrderInput? =
            if (orderId != -404) {
                FilterProductEventOrderInput(gt = Input.fromNullable(orderId))
            } else {
                null
            }

        // An empty productIds list becomes null, so an empty list is never sent as the product
        // filter.
        val getApiProductEventsQueryResponse =
            productService.getProductEvents(
                FilterProductEventsInput(
                    order = Input.optional(filterProductEventOrderInput),
                    productIds = Input.optional(
                        productIds.toList()
                            .ifEmpty { null }
                    )
                )
            )

        // A KeyedRequest outcome is handed back as is, so the caller receives it in place of the
        // event list.
        return when (getApiProductEventsQueryResponse) {
            is KeyedRequest -> getApiProductEventsQueryResponse
            is Success -> {

                // Null events are dropped, and a null events list gives an empty list. Dates that
                // fail to parse become the current time, and a missing title becomes "Untitled".
                // Metadata JSON goes through Gson, and the result is sorted ascending by order.
                val events: List<ProductEventEntity> =
                    ((getApiProductEventsQueryResponse.body as GetApiProductEventsQuery.Data).events?.filterNotNull()?.map {
                        ProductEventEntity(
                            id = it.id,
                            order = it.order,
                            createdAt = DateUtils.parseDateWithDefault(it.createdAt)
                                ?: Date(),
                            updatedAt = DateUtils.parseDateWithDefault(it.updatedAt)
                                ?: Date(),
                            title = it.title ?: "Untitled",
                            metadata = GsonHolder.defaultGson.fromJson(
                                it.metadata,
                                ProductEventMetadataEntity::class.java
                            ),
                            type = it.type
                        )
                    } ?: emptyList()).sortedBy { it.order }

                // Sessions are only fetched for a set userId; otherwise every event keeps an empty
                // session list.
                val productEventSessions: List<ProductEventSessionEntity> =
                    if (userId == -404) {
                        listOf()
                    } else {
                        getSessions(
                            userId = if (userId != -404) listOf(userId) else listOf(),
                            productIds = productIds
                        )
                    }

                // Grouping by event id lets each event find its sessions with one map lookup.
                val map = productEventSessions.groupBy { it.productEventId }

                // apply changes the same entity objects rather than copying them. Each gets its
                // group in reverse order, so sessions [a, b, c] for event 3 become [c, b, a].
                // Events with no group get an empty list.
                val productEvents = events.map { entity: ProductEventEntity ->
                    entity.apply {
                        sessions =
                            map[entity.id]?.asReversed()
                                ?: listOf()
                    }
                }
                Success(productEvents)
            }
        }
    }

    // Helpers
    suspend fun getSessions(
        userId: List<Int>, productIds: List<Int>,
        productEventIds: List<Int> = listOf()
    ): List<ProductEventSessionEntity> {

        // Each empty id list is turned into null in the filter map passed to SessionRepository.
        val getSessionsResponse =
            sessionRepository.getSessions(
                mapOf(
                    "user.id" to userId.ifEmpty { null },
                    "product.id" to productIds.ifEmpty { null },
                    "product.event.id" to productEventIds.ifEmpty { null }
                )
            )

        // The as? cast only checks that the body is a List. A non-list body or a KeyedRequest both
        // give an empty list.
        return when (getSessionsResponse) {
            is Success -> {
                (getSessionsResponse.body as? List<ProductEventSessionEntity>) ?: listOf()
            }
            is KeyedRequest -> listOf()
        }
    }
}
