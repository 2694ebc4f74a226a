/*
 * Checks that the session repository keeps server results in the app's Room database and answers
 * from it once the server is gone. A new ApiServer is started before each test and closed after
 * it, with the API URL property set and cleared to match. goOffline closes the server mid-test so
 * later calls fail to connect. Sessions fetched or created online are stored as synchronized rows.
 * A session created offline is stored unsynchronized with its playback actions, and it is what the
 * local source offers for upload. storedRows and the DAO read Room directly, so the tests can see
 * what was cached.
 */
package com.miretec.ils.data.repository

import android.content.Context
import app.analytics.Success
import app.db.getAllActions
import app.db.queryActions
import app.di.DaggerAppComponent
import com.miretec.ils.MiretecApp
import com.miretec.ils.data.local.database.AppDatabase_Impl
import com.miretec.ils.data.repository.session.ProductEventSessionEntity
import com.miretec.ils.data.repository.session.ProductEventSessionMetadataEntity
import com.miretec.ils.data.repository.session.SessionRepository
import com.miretec.ils.data.repository.session.data.PlaybackActionEntity
import com.miretec.ils.data.repository.session.data.SessionSSPDataEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ApiServer
import java.util.Date

/**
 * The session store as the app builds it: the session repository of the app's component, over the
 * Room database `miretec.db` that AppDatabaseFactory opens (Robolectric's defaults), against the
 * stand-in API server started in this process; then the same repository with that server gone.
 */
@RunWith(RobolectricTestRunner::class)
class SessionStoreOfflineTest {

    private var server: ApiServer? = null

    @Before
    fun startServer() {
        server = ApiServer.start(0).also { System.setProperty("miretec.api.url", it.apiUrl()) }
    }

    @After
    fun stopServer() {
        server?.close()
        server = null
        // Cleared so the next test or class starts without this server's address.
        System.clearProperty("miretec.api.url")
    }

    /**
     * A getter, so each use reads the component of the current application.
     */
    private val component get() = MiretecApp.getApplicationComponent() as DaggerAppComponent

    /**
     * Resolved through the component's provider each time it is used.
     */
    private val sessions: SessionRepository get() = component.sessionRepositoryProvider.get()

    /** The rows in Room, read through the component's session DAO (what the local source reads). */
    private fun storedRows() = runBlocking {
        // Reads the ssp rows, with the other filter lists left empty.
        component.sessionDaoProvider.get().queryActions(emptyList<Int>(), emptyList<Int>(), emptyList<Int>(), listOf("ssp"), 0, -1, "id")
    }

    /** Signs [userId] in the way the app keeps it: the access token in the auth preferences. */
    private fun signIn(userId: Int) {
        // Fails with a NullPointerException if called after goOffline.
        val server = server!!
        val token = server.tokens().issue(server.store().user(userId))["accessToken"]
        RuntimeEnvironment.getApplication()
            .getSharedPreferences("demoapp.app.auth.credentials", Context.MODE_PRIVATE)
            .edit().putString("app.access.token", token).commit()
    }

    /** The server stops: nothing listens on the API URL any more. */
    private fun goOffline() {
        // Only the server is dropped. The URL property stays set, so requests still go to the old
        // address and fail to connect.
        server?.close()
        server = null
    }

    private fun <T> body(outcome: Any?): T {
        // The failure message shows what came back instead of a Success.
        assertTrue("expected Success, got $outcome", outcome is Success<*>)
        @Suppress("UNCHECKED_CAST")
        return (outcome as Success<*>).body as T
    }

    /**
     * User 101's sessions. The server holds five of them, as the online test asserts.
     */
    private fun clientSessions(): Map<String, Any?> = mapOf("user.id" to listOf(101))

    @Test
    fun theStoreIsTheAppsRoomDatabase() {
        val database = component.appDatabaseProvider.get()
        // AppDatabase_Impl is the class Room generates for the database, so this is the real
        // database class.
        assertTrue(database is AppDatabase_Impl)
        assertEquals("miretec.db", database.openHelper.databaseName)
        // The component hands out the database's own DAO instance, so reads here see what the
        // local source writes.
        assertTrue(component.sessionDaoProvider.get() === database.sessionDao())
        // Empty at the start, so any row seen later was written during this test.
        assertTrue(storedRows().isEmpty())
    }

    @Test
    fun sessionsFetchedOnlineAreReadFromRoomWhenTheServerIsUnreachable() {
        signIn(1)
        val online: List<ProductEventSessionEntity> = body(runBlocking { sessions.getSessions(clientSessions()) })
        assertEquals(5, online.size)
        // Each fetched session arrives with its product event attached.
        assertTrue(online.all { it.userId == 101 && it.productEvent != null })

        // They landed in Room, marked as uploaded.
        val rows = storedRows()
        assertEquals(online.map { it.id }.toSet(), rows.map { it.session.id }.toSet())
        assertTrue(rows.all { it.session.isSynchronized && it.session.type == "ssp" })

        // From here on, requests cannot reach a server, so the results can only come from Room.
        goOffline()
        val offline: List<ProductEventSessionEntity> = body(runBlocking { sessions.getSessions(clientSessions()) })
        assertEquals(online.map { it.id }.toSet(), offline.map { it.id }.toSet())
        val byId = offline.associateBy { it.id }
        online.forEach { fetched ->
            val copy = byId.getValue(fetched.id)
            assertEquals(fetched.productId, copy.productId)
            assertEquals(fetched.productEventId, copy.productEventId)
            assertEquals(fetched.userId, copy.userId)
            assertEquals(fetched.startedAt, copy.startedAt)
            assertEquals(fetched.totalTime, copy.totalTime)
            assertEquals(fetched.totalInteractionTime, copy.totalInteractionTime)
            assertEquals(fetched.lastPosition, copy.lastPosition)
            assertEquals(fetched.metadata, copy.metadata)
            assertEquals(fetched.data?.sspLastPosition, copy.data?.sspLastPosition)
            assertEquals(fetched.type, copy.type)
        }

        // The filters of the query map apply to the Room copy too.
        val ofEvent102: List<ProductEventSessionEntity> = body(runBlocking {
            // Adds an event filter on top of the user filter. In the expected data, two of the
            // client's sessions belong to event 102.
            sessions.getSessions(mapOf("user.id" to listOf(101), "product.event.id" to listOf(102)))
        })
        assertEquals(online.filter { it.productEventId == 102 }.map { it.id }.toSet(), ofEvent102.map { it.id }.toSet())
        assertEquals(2, ofEvent102.size)
        // User 102 has no rows in Room, so the result is an empty success, not a failure.
        val ofOtherUser: List<ProductEventSessionEntity> = body(runBlocking { sessions.getSessions(mapOf("user.id" to listOf(102))) })
        assertTrue(ofOtherUser.isEmpty())
    }

    @Test
    fun aSessionCreatedOnlineIsReadFromRoomWhenTheServerIsUnreachable() {
        signIn(1)
        val data = SessionSSPDataEntity(listOf(PlaybackActionEntity("started", 0, Date())), 42, 60)
        val metadata = ProductEventSessionMetadataEntity("test", "hard", "android", "1.0", 0.5f)
        val created: ProductEventSessionEntity = body(runBlocking {
            // The id is null so the server assigns one, and the returned entity carries it.
            sessions.createSession(ProductEventSessionEntity(null, 1, 101, null, 101, Date(), 60, 55, data, metadata, 42, "ssp"))
        })
        assertNotNull(created.id)
        // The new session is the only row in Room, and it is already marked synchronized.
        assertTrue(storedRows().single().session.let { it.id == created.id && it.isSynchronized })

        goOffline()
        val offline: List<ProductEventSessionEntity> = body(runBlocking {
            // Filtering by event 101 must find exactly the session just created.
            sessions.getSessions(mapOf("user.id" to listOf(101), "product.event.id" to listOf(101)))
        })
        val copy = offline.single()
        assertEquals(created.id, copy.id)
        assertEquals(42, copy.lastPosition)
        assertEquals(metadata, copy.metadata)
        assertEquals(60, copy.totalTime)
        assertEquals(55, copy.totalInteractionTime)
    }

    @Test
    fun aSessionCreatedOfflineIsStoredLocallyWithItsPlaybackActions() {
        signIn(1)
        goOffline()
        // A fixed start time, so the action times can be compared exactly after the trip through
        // Room.
        val started = Date(1_700_000_000_000L)
        val actions = listOf(
            PlaybackActionEntity("started", 0, started),
            PlaybackActionEntity("paused", 30, Date(started.time + 30_000)),
            PlaybackActionEntity("finished", 60, Date(started.time + 60_000))
        )
        val metadata = ProductEventSessionMetadataEntity("headphones", "easy", "android", "1.0", 0.8f)
        val session = ProductEventSessionEntity(null, 2, 201, null, 101, started, 60, 58, SessionSSPDataEntity(actions, 60, 60), metadata, 60, "ssp")

        // The offline result is a success with the session as given.
        val created: ProductEventSessionEntity = body(runBlocking { sessions.createSession(session) })
        // The returned entity equals the input, id still null, because no server assigned one.
        assertEquals(session, created)

        // In Room: one row not yet uploaded, its three actions under the row's id.
        val pending = runBlocking { component.sessionDaoProvider.get().getAllActions() }
        val row = pending.single()
        assertFalse(row.session.isSynchronized)
        assertEquals(201, row.session.productEventId)
        assertEquals(started, row.session.startedAt)
        assertEquals(listOf("started", "paused", "finished"), row.actions.map { it.status })
        assertEquals(listOf(0, 30, 60), row.actions.map { it.position })
        assertEquals(actions.map { it.createdAt }, row.actions.map { it.createdAt })
        // Each action's sessionId links it to the id Room gave the row.
        assertTrue(row.actions.all { it.sessionId == row.session.id })

        // The local copy is what getSessions gives while the server is gone, actions included.
        val listed: List<ProductEventSessionEntity> = body(runBlocking {
            sessions.getSessions(mapOf("user.id" to listOf(101), "product.id" to listOf(2)))
        })
        val copy = listed.single()
        assertEquals(row.session.id, copy.id)
        assertEquals(actions, copy.data!!.actions)
        assertEquals(60, copy.lastPosition)
        assertEquals(metadata, copy.metadata)
        // Apart from the id Room assigned, the listed copy equals the session that was passed in.
        assertEquals(session.copy(id = copy.id), copy)

        // The local source lists it among the sessions to upload.
        val toUpload: List<ProductEventSessionEntity> = body(runBlocking { component.sessionsLocalDataSourceProvider.get().getLocalSessions() })
        // The upload list holds exactly this one unsynchronized session, equal to the copy
        // getSessions returned.
        assertEquals(listOf(copy), toUpload)
    }
}
