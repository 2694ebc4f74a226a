/*
 * Pushes every locally stored session to the server and replaces each local record with the
 * server's copy. The DAOs and remote data source come from the application's Dagger component when
 * the worker is built. doWork reads all stored sessions with their actions and pairs each mapped
 * session entity with its stored actions. It uploads them in order through a flow and, on each
 * Success, rewrites the local tables under the id the server returned. Any exception, including a
 * KeyedRequest turned into IllegalArgumentException, ends the whole run as failure. Sessions
 * rewritten before that point stay rewritten.
 */
package com.miretec.ils.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.db.SessionActionDao
import app.db.SessionActionQuery
import app.db.deleteAction
import app.db.getAllActions
import app.db.insert
import app.db.insertAll
import app.db.insertArray
import app.session.model.PlaybackActionEntity2
import app.analytics.KeyedRequest
import app.analytics.Success
import app.di.DaggerAppComponent
import app.mapping.SessionDomainMapper
import app.mapping.SessionEntityMapper
import com.miretec.ils.MiretecApp
import com.miretec.ils.data.network.graphql.CreateSessionMutation
import com.miretec.ils.data.repository.session.ProductEventSessionEntity
import com.miretec.ils.data.repository.session.remote.SessionsRemoteDataSource
import com.miretec.ils.data.repository.session.remote.createSession
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

class SyncSessionWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    lateinit var actionsDao: SessionActionDao

    lateinit var sessionDao: SessionActionQuery

    lateinit var sessionRemoteDataSource: SessionsRemoteDataSource

    init {
        val component = MiretecApp.getApplicationComponent() as DaggerAppComponent
        sessionDao = component.sessionDaoProvider.get()
        actionsDao = component.sessionActionDaoProvider.get()
        sessionRemoteDataSource = component.sessionsRemoteDataSourceProvider.get()
    }

    /**
     * The try is the function's value: success only when every session has been collected, failure
     * otherwise.
     */
    override suspend fun doWork() =
        try {
            // Each local session entity is kept with its stored action list, so the collector can
            // reach both after the upload.
            val sessions: List<Pair<ProductEventSessionEntity, List<PlaybackActionEntity2>>> = sessionDao.getAllActions().map { storeSession ->
                val sessionEntity = SessionEntityMapper.toSessionEntity(storeSession)
                sessionEntity to storeSession.actions
            }

            // Upload every stored session, then replace its local copy with the server's version
            // The flow takes one session at a time through both steps, so a failed upload stops
            // the run before later sessions are uploaded without their local copy replaced.
            sessions.asFlow().map { prodSession ->
                val localProductSession = prodSession.first
                val outcome = sessionRemoteDataSource.createSession(localProductSession)
                // The local id is carried along because the success branch needs it to find and
                // delete the stored session. A session with no id throws here and fails the run.
                Triple(outcome, localProductSession.id!!, prodSession.second)
            }.collect { sessionDataTriple ->
                val outcome = sessionDataTriple.first
                val id = sessionDataTriple.second
                val actions = sessionDataTriple.third
                when (outcome) {
                    is Success<*> -> {
                        // The server's copy: the uploaded session under the id the server gave it.
                        val created = (outcome.body as CreateSessionMutation.Data).createSession!!
                        // The lookup by local id takes the first stored pair with that id, and
                        // copy swaps in the server id. For example, local id 7 created on the
                        // server as 42 gives the same session with id 42.
                        val session = sessions.first { it.first.id == id }.first.copy(id = created.id)
                        val sessionData = session.data
                        val dataActions = mutableListOf<PlaybackActionEntity2>()
                        // Actions are rebuilt from the session's data with 0 as the first argument
                        // and the server id as the session reference. A session with no data or no
                        // actions adds none.
                        sessionData?.actions?.forEach { action ->
                            dataActions.add(PlaybackActionEntity2(
                                0,
                                created.id,
                                action.status,
                                action.position,
                                action.createdAt
                            ))
                        }
                        // Order per session: delete, drop the stored actions, insert the server
                        // session, then add the server's actions under the server's id.
                        sessionDao.deleteAction(id)
                        actionsDao.insertArray(*actions.toTypedArray())
                        sessionDao.insert(SessionDomainMapper.toDomainSession(session, true))
                        actionsDao.insertAll(dataActions)
                    }
                    is KeyedRequest -> {
                        // The server's label becomes the exception message. Outcomes that are
                        // neither Success nor KeyedRequest fall through without touching local
                        // data.
                        throw IllegalArgumentException(outcome.label)
                    }
                }
            }
            Result.success()
        } catch (e: Exception) {
            // The exception is dropped and WorkManager gets failure rather than a retry, so unsent
            // sessions remain stored locally.
            Result.failure()
        }
}
