/*
 * Enqueues CreateSessionWorker with a session serialized by GSON_UTC and polls WorkManager until
 * the work finishes. It then checks both the server's store and the broadcasts the application
 * sent. The server is started once in the companion object, and signIn writes the token before the
 * work is queued.
 */
package com.miretec.ils.workers

import com.miretec.ils.StandInServer
import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.util.GSON_UTC
import com.miretec.ils.MiretecApp
import com.miretec.ils.data.repository.session.ProductEventSessionEntity
import com.miretec.ils.data.repository.session.ProductEventSessionMetadataEntity
import com.miretec.ils.data.repository.session.data.SessionSSPDataEntity
import com.miretec.ils.data.repository.session.data.playbackActionOf
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.server.ApiServer
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Upload: a finished session queued for CreateSessionWorker is stored on the stand-in server with
 * its playback actions, and the app is told through the "action.miretec.session.created"
 * broadcast.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MiretecApp::class)
class CreateSessionWorkerTest {

    companion object {
        /**
         * lateinit: assigned in startServer before any test reads it.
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
        // The idToken from the sign-in response is stored under the access-token key; no refresh
        // token or remember flag is written.
        val token = StandInServer.signIn(server.apiUrl(), "provider@example.com", "Provider123!").getString("idToken")
        context.getSharedPreferences("demoapp.app.auth.credentials", Context.MODE_PRIVATE).edit()
            .putString("app.access.token", token).commit()
    }

    @Test
    fun queuedSessionIsStoredOnTheServerWithItsActions() {
        // The server's copy is kept in Room: runs once Room's generated database is in the build.
        assumeTrue(runCatching { Class.forName("com.miretec.ils.data.local.database.AppDatabase_Impl") }.isSuccess)
        val app = RuntimeEnvironment.getApplication()
        signIn(app)
        // userId 1 and productEventId 101 are the values the store is queried with below; the
        // actions at 0 and 25 span the totalInteractionTime of 25.
        val session = ProductEventSessionEntity(
            id = null, productId = 1, productEventId = 101, userId = 1, startedAt = Date(),
            totalTime = 30, totalInteractionTime = 25,
            data = SessionSSPDataEntity(listOf(playbackActionOf("started", 0), playbackActionOf("stopped", 25)), 25),
            metadata = ProductEventSessionMetadataEntity("robolectric", "hard", "android", "1.0", 0.25f),
            type = "ssp"
        )
        // The whole session travels as one JSON string under the session key of the input data.
        val request = OneTimeWorkRequest.Builder(CreateSessionWorker::class.java)
            .setInputData(Data.Builder().putString("session", GSON_UTC.toJson(session)).build())
            .build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)

        var state: WorkInfo.State? = null
        // Up to 100 polls, each advancing the looper 100 ms and sleeping 50 ms, so at most 10 s of
        // looper time; any finished state ends the loop, so FAILED or CANCELLED reach the
        // assertion as they are, and state stays null if no info came back.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
            state = workManager.getWorkInfoById(request.id).get(5, TimeUnit.SECONDS)?.state
            if (state != null && state.isFinished) break
        }

        assertEquals(WorkInfo.State.SUCCEEDED, state)
        // Filters by user 1 and product event 101; the other three arguments are passed as null.
        val stored = server.store().sessions(mapOf("userIds" to listOf(1), "productEventIds" to listOf(101)), null, null, null)
        // data is read as a String, and the stopped action's name must appear in it, which shows
        // the actions were stored.
        assertTrue(stored.toString(), stored.any { (it["data"] as String).contains("\"stopped\"") })
        // The shadow records every broadcast sent through the application.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "action.miretec.session.created" })
    }
}
