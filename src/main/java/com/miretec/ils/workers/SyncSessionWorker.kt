package com.miretec.ils.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.db.SessionActionDao
import app.db.SessionActionQuery
import app.session.model.PlaybackActionEntity2
import app.analytics.KeyedRequest
import app.analytics.Success
import app.di.DaggerAppComponent
import app.mapping.SessionDomainMapper
import app.mapping.SessionEntityMapper
import com.miretec.ils.MiretecApp
import com.miretec.ils.data.repository.session.ProductEventSessionEntity
import com.miretec.ils.data.repository.session.remote.SessionsRemoteDataSource

/**
 * Uploads every locally stored session, then replaces each local copy with the version the server
 * returns.
 */
class SyncSessionWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    lateinit var actionsDao: SessionActionDao

    lateinit var sessionDao: SessionActionQuery

    lateinit var sessionRemoteDataSource: SessionsRemoteDataSource

    init {
        val component = MiretecApp.getApplicationComponent() as DaggerAppComponent
        sessionDao = component.sessionsLocalStore.get()
        actionsDao = component.sessionStore.get()
        sessionRemoteDataSource = component.sessionsRemoteDataSource.get()
    }

    override suspend fun doWork() =
        try {
            // Keeps each session's stored actions so they can be written back after its row is
            // deleted.
            val sessions: List<Pair<ProductEventSessionEntity, List<PlaybackActionEntity2>>> = sessionDao.getAllActions().map { storeSession ->
                val sessionEntity = SessionEntityMapper.toSessionEntity(storeSession)
                sessionEntity to storeSession.actions
            }

            // Upload every stored session, then replace its local copy with the server's version
            sessions.map { prodSession ->
                val localProductSession = prodSession.first
                val outcome = sessionRemoteDataSource.createSession(localProductSession)
                // A stored session without an id throws here, and the whole run becomes a failure.
                Triple(outcome, localProductSession.id!!, prodSession.second)
            }.forEach { sessionDataTriple ->
                val outcome = sessionDataTriple.first
                val id = sessionDataTriple.second
                val actions = sessionDataTriple.third
                when (outcome) {
                    is Success -> {
                        val session = outcome.body as ProductEventSessionEntity
                        val sessionData = session.data
                        val dataActions = mutableListOf<PlaybackActionEntity2>()
                        sessionData?.actions?.forEach { action ->
                            dataActions.add(PlaybackActionEntity2(
                                actionId = 0,
                                sessionId = id,
                                status = action.status,
                                position = action.position,
                                createdAt = action.createdAt
                            ))
                        }
                        // Order per session: delete, restore stored actions, insert the server
                        // session, then add the server's actions under the same id.
                        sessionDao.deleteAction(id)
                        actionsDao.insertArray(*actions.toTypedArray())
                        sessionDao.insert(SessionDomainMapper.toDomainSession(session, true))
                        actionsDao.insertAll(dataActions)
                    }
                    is KeyedRequest -> {
                        // The first error stops the loop; sessions already replaced stay replaced.
                        throw IllegalArgumentException(outcome.label)
                    }
                }
            }
            Result.success()
        } catch (e: Exception) {
            // Any exception, including network errors, gives failure, never retry.
            Result.failure()
        }
}
