/*
 * Wraps a session and action DAO so that callers get an Outcome instead of an exception. Each
 * method makes one DAO call and returns Success with its result, and any Exception becomes
 * KeyedRequest(-2, message). The query map is read by string keys, and a missing or wrongly typed
 * value falls back to a default.
 */
package com.miretec.ils.data.repository.session.local

import app.db.SessionActionQuery
import app.db.deleteAction
import app.db.getAllActions
import app.db.insertAll
import app.db.insertWithActions
import app.db.queryActions
import app.db.upsert
import app.mapping.SessionEntityMapper
import app.session.model.SessionEntity
import app.mapping.SessionDomainMapper
import app.analytics.KeyedRequest
import app.analytics.Outcome
import app.analytics.Success
import com.miretec.ils.data.repository.session.ProductEventSessionEntity

class SessionsLocalDataSource (private val sessionsDao: SessionActionQuery) {

    suspend fun getSessions(queries: Map<String, Any?>): Outcome<*> {
        // If the key is missing or its value is not a List, an empty list is used, and the
        // elements are passed to the DAO without type checks.
        val users = queries["user.id"] as? List<*> ?: emptyList<Any>()
        val products = queries["product.id"] as? List<*> ?: emptyList<Any>()
        val productEvents = queries["product.event.id"] as? List<*> ?: emptyList<Any>()
        // The type filter is always "ssp", whatever the query map holds.
        val types = listOf("ssp")
        // Each sort entry is a list of words joined by spaces; entries are joined by commas
        val sort = (queries["sort.params"] as? List<*>)
            ?.map { (it as List<*>?)?.joinToString(" ") }
            ?.joinToString(", ")
            ?: "id"
        val offset = queries["pagination.offset"] as? Int ?: 0
        // When "pagination.limit" is missing or not an Int, -404 is passed to the DAO as the
        // limit.
        val limit = queries["pagination.limit"] as? Int ?: -404

        return try {
            val result = sessionsDao.queryActions(users, products, productEvents, types, offset, limit, sort)
            Success(result.map(SessionEntityMapper::toSessionEntity))
        } catch (e: Exception) {
            KeyedRequest(-2, e.message)
        }
    }

    suspend fun createSession(sessions: List<ProductEventSessionEntity>, temp: Boolean = false): Outcome<*> {
        try {
            // Each product-event session is mapped to a domain session with the temp flag passed
            // through. The DAO then receives both lists, and the method returns the input list,
            // not the mapped one.
            val result = sessions.map { it -> SessionDomainMapper.toDomainSession(it, temp) }
            sessionsDao.insertWithActions(result, sessions)
            return Success(sessions)
        } catch (e: Exception) {
            return KeyedRequest(-2, e.message)
        }

    }

    suspend fun updateLocalSession(session: Array<SessionEntity>): Outcome<*> {
        try {
            // The spread operator passes the array's elements to the DAO's vararg parameter.
            sessionsDao.upsert(sessions = *session)
            return Success(Unit)
        } catch (e: Exception) {
            return KeyedRequest(-2, e.message)
        }
    }

    suspend fun getLocalSessions(): Outcome<*> {
        try {
            val result = sessionsDao.getAllActions()
            return Success(result.map(SessionEntityMapper::toSessionEntity))
        } catch (e: Exception) {
            return KeyedRequest(-2, e.message)
        }
    }

    suspend fun removeById(id: Int): Outcome<*> {
        try {
            sessionsDao.deleteAction(actionId = id)
            return Success(Unit)
        } catch (e: Exception) {
            return KeyedRequest(-2, e.message)
        }
    }
}
