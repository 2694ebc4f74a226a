/*
 * Tests SyncSessionWorker end to end under Robolectric against a local ApiServer that is shared by
 * every test in the class. Each test first signs in, which puts a token into the shared
 * preferences, and then seeds kept sessions through the app's Dagger component. It runs the worker
 * through WorkManager and polls until the work finishes. Finally it checks the server's sessions
 * for user 1 and event 104, and the local DAO's getAllActions list.
 */
package com.miretec.ils.workers

import com.miretec.ils.StandInServer
import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.db.getAllActions
import app.di.DaggerAppComponent
import com.miretec.ils.MiretecApp
import com.miretec.ils.data.repository.session.ProductEventSessionEntity
import com.miretec.ils.data.repository.session.ProductEventSessionMetadataEntity
import com.miretec.ils.data.repository.session.data.SessionSSPDataEntity
import com.miretec.ils.data.repository.session.data.playbackActionOf
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.server.ApiServer
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Sync: a session kept locally (the server was not reached) is uploaded by SyncSessionWorker and
 * marked synchronized, so a second sync uploads nothing again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MiretecApp::class)
class SyncSessionWorkerTest {

    companion object {
        /**
         * Started once per class and closed after all tests, so sessions uploaded by one test stay
         * on the server for the next; the tests therefore compare counts against a "before" value,
         * never against fixed numbers.
         */
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    /** Signs in against the stand-in server and stores the token where the app's calls read it. */
    private fun signIn(context: Context) {
        // commit() writes synchronously, so the token is in the preferences before any worker is
        // enqueued.
        val token = StandInServer.signIn(server.apiUrl(), "provider@example.com", "Provider123!").getString("idToken")
        context.getSharedPreferences("demoapp.app.auth.credentials", Context.MODE_PRIVATE).edit()
            .putString("app.access.token", token).commit()
    }

    /**
     * Enqueues one SyncSessionWorker run and returns its last seen state. That state may be
     * unfinished, or null if no WorkInfo ever came back, so a stuck run fails the assertion
     * instead of hanging the test.
     */
    private fun sync(workManager: WorkManager): WorkInfo.State? {
        val request = OneTimeWorkRequest.Builder(SyncSessionWorker::class.java).build()
        workManager.enqueue(request)
        var state: WorkInfo.State? = null
        // At most 100 rounds: about 15 s of idling and sleeping, plus up to 5 s per WorkInfo
        // lookup.
        for (i in 0 until 100) {
            // Runs whatever is posted to Robolectric's main looper, which does not advance on its
            // own; the sleep gives the worker's background threads time to progress.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
            state = workManager.getWorkInfoById(request.id).get(5, TimeUnit.SECONDS)?.state
            if (state != null && state.isFinished) break
        }
        return state
    }

    /**
     * The null arguments leave sort, offset and limit unset, so all matching sessions are counted.
     */
    private fun serverSessionsOfEvent104() =
        server.store().sessions(mapOf("userIds" to listOf(1), "productEventIds" to listOf(104)), null, null, null)

    /** A session of client 1 kept on the device, as the player stores it when the server is not reached. */
    private fun keptSession(productEventId: Int) = ProductEventSessionEntity(
        id = null, productId = 1, productEventId = productEventId, userId = 1, startedAt = Date(),
        totalTime = 30, totalInteractionTime = 25,
        data = SessionSSPDataEntity(listOf(playbackActionOf("started", 0), playbackActionOf("stopped", 25)), 25),
        metadata = ProductEventSessionMetadataEntity("robolectric", "hard", "android", "1.0", 0.25f),
        type = "ssp"
    )

    @Test
    fun locallyKeptSessionIsUploadedOnce() {
        val app = RuntimeEnvironment.getApplication()
        signIn(app)
        val component = MiretecApp.getApplicationComponent() as DaggerAppComponent
        runBlocking { component.sessionsLocalDataSourceProvider.get().createSession(listOf(keptSession(104))) }
        // Counted after seeding, since seeding only writes to the device.
        val before = serverSessionsOfEvent104().size

        val workManager = WorkManager.getInstance(app)
        assertEquals(WorkInfo.State.SUCCEEDED, sync(workManager))
        // The second run must add nothing: if the session were uploaded again, the count below
        // would be before + 2.
        assertEquals(WorkInfo.State.SUCCEEDED, sync(workManager))

        assertEquals(before + 1, serverSessionsOfEvent104().size)
        // After a successful sync, no kept session is left locally.
        assertTrue(runBlocking { component.sessionDaoProvider.get().getAllActions() }.isEmpty())
    }

    @Test
    fun aFailedUploadStopsTheRunBeforeTheNextSessionIsUploaded() {
        val app = RuntimeEnvironment.getApplication()
        signIn(app)
        val component = MiretecApp.getApplicationComponent() as DaggerAppComponent
        // The first kept session's event is gone from the server, so its upload fails.
        runBlocking { component.sessionsLocalDataSourceProvider.get().createSession(listOf(keptSession(999), keptSession(104))) }
        // Event 104's count is taken here so that the second kept session's missing upload shows
        // as no change.
        val before = serverSessionsOfEvent104().size

        // The upload for event 999 fails first, so the whole run is reported as FAILED.
        assertEquals(WorkInfo.State.FAILED, sync(WorkManager.getInstance(app)))

        // The second session was not uploaded, so its local copy, kept for the next run, is no duplicate.
        assertEquals(before, serverSessionsOfEvent104().size)
        // Both kept sessions are still there locally: the failed one and the one the run never
        // reached.
        assertEquals(2, runBlocking { component.sessionDaoProvider.get().getAllActions() }.size)
    }
}
