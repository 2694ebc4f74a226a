/*
 * Creates and fetches product event sessions through the remote source, and falls back to the
 * local source when the remote call yields a KeyedRequest. On Success the GraphQL result becomes
 * ProductEventSessionEntity values: missing totals are set to 0, the data and metadata JSON are
 * decoded by the shared Gson, and lastPosition is taken from the decoded data. These values are
 * written locally with the flag true and then returned.
 */
package com.miretec.ils.data.repository.session

import app.analytics.KeyedRequest
import app.analytics.Outcome
import app.analytics.Success
import app.util.DateUtils
import app.util.GsonHolder
import com.miretec.ils.data.network.graphql.CreateSessionMutation
import com.miretec.ils.data.network.graphql.GetApiSessionsQuery
import com.miretec.ils.data.repository.productevent.ProductEventEntity
import com.miretec.ils.data.repository.session.data.SessionSSPDataEntity
import com.miretec.ils.data.repository.session.local.SessionsLocalDataSource
import com.miretec.ils.data.repository.session.remote.SessionsRemoteDataSource
import com.miretec.ils.data.repository.session.remote.createSession
import com.miretec.ils.data.repository.session.remote.getSessions
import java.util.Date

class SessionRepository(
    private val sessionsRemoteDataSource: SessionsRemoteDataSource,
    private val sessionsLocalDataSource: SessionsLocalDataSource
) {

    /**
     * Returns Success with the stored entity: the caller's own entity when the local source
     * handles it, or one rebuilt from the server's reply.
     */
    suspend fun createSession(entity: ProductEventSessionEntity): Outcome<*> {
        return when (val outcome = sessionsRemoteDataSource.createSession(entity)) {
            is KeyedRequest -> sessionsLocalDataSource.createSession(listOf(entity)).let { if (it is Success) Success(entity) else it }
            is Success -> {
                // Expects the body to be CreateSessionMutation.Data with a non-null createSession;
                // any other body throws here.
                val createSessionMut = (outcome.body as CreateSessionMutation.Data).createSession!!

                // A null result or any parse exception gives the current time, so a bad startedAt
                // never stops the session from being built.
                val startedAt =
                    try {
                        DateUtils.parseDateWithDefault(createSessionMut.startedAt) ?: Date()
                    } catch (e: Exception) {
                        Date()
                    }
                val totalTime = createSessionMut.totalTime ?: 0
                val totalInteractionTime = createSessionMut.totalInteractionTime ?: 0

                val data: SessionSSPDataEntity? = GsonHolder.defaultGson.fromJson(
                    createSessionMut.data,
                    SessionSSPDataEntity::class.java
                )

                val metadata = GsonHolder.defaultGson.fromJson(
                    createSessionMut.metadata,
                    ProductEventSessionMetadataEntity::class.java
                )

                // Only this path falls back to "unknown"; getSessions sets "ssp" whatever the
                // server sends.
                val type = createSessionMut.type ?: "unknown"

                // productEvent is not set here, so it stays null.
                val sessionEntity = ProductEventSessionEntity(
                    id = createSessionMut.id,
                    productId = createSessionMut.productId,
                    productEventId = createSessionMut.productEventId,
                    userId = createSessionMut.userId,
                    startedAt = startedAt,
                    totalTime = totalTime,
                    totalInteractionTime = totalInteractionTime,
                    data = data,
                    metadata = metadata,
                    type = type,
                    lastPosition = data?.sspLastPosition ?: 0
                )

                // The outcome of the local write is not checked; Success is returned either way.
                sessionsLocalDataSource.createSession(listOf(sessionEntity), true)

                Success(sessionEntity)
            }
        }
    }

    /**
     * On KeyedRequest the local source answers for the same params.
     */
    suspend fun getSessions(params: Map<String, Any?>): Outcome<*> {
        return when (val outcome = sessionsRemoteDataSource.getSessions(params)) {
            is KeyedRequest -> sessionsLocalDataSource.getSessions(params)
            is Success -> {
                // A body that is not GetApiSessionsQuery.Data, or null sessions, gives an empty
                // list; null entries are dropped, so [a, null, b] yields two entities.
                val createSessions: List<ProductEventSessionEntity> =
                    (outcome.body as? GetApiSessionsQuery.Data)?.sessions?.filterNotNull()?.map { session ->
                        val startedAt = DateUtils.parseDateByFormat(session.startedAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")!!
                        val totalTime = session.totalTime ?: 0
                        val totalInteractionTime = session.totalInteractionTime ?: 0

                        val data: SessionSSPDataEntity? = GsonHolder.defaultGson.fromJson(
                            session.data,
                            SessionSSPDataEntity::class.java
                        )

                        val metadata = GsonHolder.defaultGson.fromJson(
                            session.metadata,
                            ProductEventSessionMetadataEntity::class.java
                        )

                        // Inside run the receiver is the session's productEvent, so id, order,
                        // title and type name its fields; this.metadata is needed because the
                        // local metadata above would otherwise shadow it.
                        val productEvent: ProductEventEntity? = session
                            .productEvent
                            ?.run {
                                val createdAt =
                                    DateUtils.parseDateWithDefault(createdAt) ?: Date()
                                val updatedAt =
                                    DateUtils.parseDateWithDefault(updatedAt) ?: Date()

                                val metaEntity = GsonHolder
                                    .defaultGson
                                    .fromJson(this.metadata, ProductEventMetadataEntity::class.java)

                                ProductEventEntity(
                                    id = id,
                                    order = order,
                                    title = title ?: "Untitled",
                                    createdAt = createdAt,
                                    metadata = metaEntity,
                                    type = type,
                                    updatedAt = updatedAt
                                )
                            }

                        val type = "ssp"

                        ProductEventSessionEntity(
                            id = session.id,
                            productId = session.productId,
                            productEventId = session.productEventId,
                            productEvent = productEvent,
                            userId = session.userId,
                            startedAt = startedAt,
                            totalTime = totalTime,
                            totalInteractionTime = totalInteractionTime,
                            data = data,
                            metadata = metadata,
                            type = type,
                            lastPosition = data?.sspLastPosition ?: 0
                        )
                    } ?: emptyList()

                // Stores every converted session, even an empty list, and ignores the result of
                // the write.
                sessionsLocalDataSource.createSession(createSessions, true)

                Success(createSessions)
            }
        }
    }
}
