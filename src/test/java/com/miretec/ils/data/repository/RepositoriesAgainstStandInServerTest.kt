/*
 * Exercises the data repositories against an ApiServer started once for the class, with its URL
 * published in the system property the app reads. Tests take repositories, or the providers to
 * build them, from the app's Dagger component. They sign in by writing a server-issued access
 * token straight into the auth preferences, and unwrap results with body, which fails unless the
 * outcome is a Success. The last test closes the shared server to check failure handling, then
 * starts a new one in finally because the other tests depend on it.
 */
package com.miretec.ils.data.repository

import android.content.Context
import app.analytics.KeyedRequest
import app.analytics.Success
import app.di.DaggerAppComponent
import com.miretec.ils.MiretecApp
import app.db.queryActions
import app.util.DateUtils
import com.miretec.ils.data.repository.base.BaseQueryUtilsKt
import com.miretec.ils.data.repository.license.LicenseEntity
import com.miretec.ils.data.repository.license.LicenseRepository
import com.miretec.ils.data.repository.license.remote.LicenseRemoteDataSource
import com.miretec.ils.data.repository.product.ProductEntity
import com.miretec.ils.data.repository.productevent.ProductEventEntity
import com.miretec.ils.data.repository.productevent.ProductEventRepository_Factory
import com.miretec.ils.data.repository.session.ProductEventSessionEntity
import com.miretec.ils.data.repository.session.ProductEventSessionMetadataEntity
import com.miretec.ils.data.repository.session.SessionRepository
import com.miretec.ils.data.repository.session.SessionRepository_Factory
import com.miretec.ils.data.repository.session.data.PlaybackActionEntity
import com.miretec.ils.data.repository.session.data.SessionSSPDataEntity
import com.miretec.ils.data.repository.seat.SeatEntity
import com.miretec.ils.data.repository.user.UserEntity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ApiServer
import java.util.Date
import javax.inject.Provider

/**
 * The repositories, as the app's component builds them through their factories, against the
 * stand-in API server started in this process.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoriesAgainstStandInServerTest {

    companion object {
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer.start(0)
            // Set before any repository is built, since the app takes the API address from this
            // property.
            System.setProperty("miretec.api.url", server.apiUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
            // Cleared so later test classes in the same JVM don't inherit the closed server's
            // address.
            System.clearProperty("miretec.api.url")
        }
    }

    /**
     * A getter, so each use reads the component of the current application. Robolectric creates a
     * fresh application for each test.
     */
    private val component get() = MiretecApp.getApplicationComponent() as DaggerAppComponent

    /** Signs [userId] in the way the app keeps it: the access token in the auth preferences. */
    private fun signIn(userId: Int) {
        // Issued by the server's own token issuer for one of its stored users, so the server
        // accepts it on later calls.
        val token = server.tokens().issue(server.store().user(userId))["accessToken"]
        RuntimeEnvironment.getApplication()
            .getSharedPreferences("demoapp.app.auth.credentials", Context.MODE_PRIVATE)
            .edit().putString("app.access.token", token).commit()
    }

    private fun <T> body(outcome: Any?): T {
        // The failure message includes whatever the repository returned instead, such as a failure
        // outcome.
        assertTrue("expected Success, got $outcome", outcome is Success<*>)
        // The cast is unchecked: a wrong T only shows up where the caller uses the value.
        @Suppress("UNCHECKED_CAST")
        return (outcome as Success<*>).body as T
    }

    /**
     * The session repository from its factory, over the component's remote source and the
     * component's local source (the app's Room database `miretec.db`).
     */
    private fun sessionRepository(): SessionRepository =
        SessionRepository_Factory.create(component.sessionsRemoteDataSourceProvider, component.sessionsLocalDataSourceProvider).get()

    @Test
    fun eventsComeWithTheClientsSessions() {
        signIn(1)
        val sessions = sessionRepository()
        val events: List<ProductEventEntity> = body(runBlocking {
            // The product-event repository gets that same session instance through a Provider
            // lambda, so events and their sessions come from one repository.
            ProductEventRepository_Factory.create(component.productEventServiceProvider, Provider { sessions }).get()
                .getProductEvents(101, listOf(1))
        })
        assertTrue(events.isNotEmpty())
        // The events must already be ordered by their order field.
        assertEquals(events.sortedBy { it.order }, events)
        assertTrue(events.any { it.sessions.isNotEmpty() })
        // Every attached session belongs to the requested user 101 and points back at the event
        // that carries it.
        events.forEach { event -> event.sessions.forEach { assertEquals(101, it.userId); assertEquals(event.id, it.productEventId) } }
    }

    @Test
    fun aCreatedSessionIsListedAfterwards() {
        signIn(1)
        val sessions = sessionRepository()
        val data = SessionSSPDataEntity(listOf(PlaybackActionEntity("started", 0, Date())), 42, 60)
        val metadata = ProductEventSessionMetadataEntity("test", "hard", "android", "1.0", 0.5f)
        val created: ProductEventSessionEntity = body(runBlocking {
            // The id is null so the server assigns one, which the returned entity carries.
            sessions.createSession(ProductEventSessionEntity(null, 1, 101, null, 101, Date(), 60, 55, data, metadata, 42, "ssp"))
        })
        val listed: List<ProductEventSessionEntity> = body(runBlocking {
            // Sorted by startedAt descending with a limit of 1, the query returns only the newest
            // session, which must be the one just created.
            sessions.getSessions(mapOf("user.id" to listOf(101), "sort.params" to listOf(listOf("startedAt", "desc")), "pagination.limit" to 1))
        })
        assertEquals(created.id, listed.single().id)
        assertEquals(42, listed.single().lastPosition)
        assertEquals(1, listed.single().data!!.actions!!.size)
        // Both answers were kept in Room as uploaded rows: the new session is there once.
        val stored = runBlocking {
            component.sessionDaoProvider.get().queryActions(listOf(101), emptyList<Int>(), emptyList<Int>(), listOf("ssp"), 0, -1, "id")
        }
        // A count of one means the create and the list stored the same row, not two copies of it.
        assertEquals(1, stored.count { it.session.id == created.id })
        assertTrue(stored.all { it.session.isSynchronized })
    }

    @Test
    fun currentUserComesFromGetMeAndIsKeptLocally() {
        signIn(1)
        val users = component.userRepositoryProvider.get()
        // Asks the server for the signed-in user, which is user 1 from signIn.
        val user: UserEntity = body(runBlocking { users.getRemoteCurrentUser() })
        assertEquals(1, user.id)
        assertTrue(user.roles!!.contains("provider"))
        // currentLocalUser then gives the same user with no further call, showing that the remote
        // result was saved.
        assertEquals(1, users.currentLocalUser?.id)
    }

    @Test
    fun clientsAreFilteredSortedAndPaged() {
        signIn(1)
        val users = component.userRepositoryProvider.get()
        fun page(offset: Int): List<UserEntity> = body(runBlocking {
            // One page of the provider's active, unarchived clients, sorted by first then last
            // name. Only the offset changes between pages.
            users.getUsers(
                mapOf(
                    "filter.providerId" to 1,
                    "role" to listOf("client"),
                    "isArchived" to false,
                    "isSuspended" to false,
                    "sort.params" to listOf(listOf("firstName", "asc"), listOf("lastName", "asc")),
                    "pagination.offset" to offset,
                    "pagination.limit" to 5
                )
            )
        })
        val first = page(0)
        val second = page(5)
        // With a limit of 5, two full pages mean at least ten clients match the filters.
        assertEquals(5, first.size)
        assertEquals(5, second.size)
        val names = (first + second).map { it.fullName }
        // Only the first word of each full name is compared. This checks the firstName sort across
        // both pages without depending on how fullName joins the parts.
        assertEquals(names.sortedBy { it.substringBefore(' ') }.map { it.substringBefore(' ') }, names.map { it.substringBefore(' ') })
        // No id repeats, so offset 5 starts right after the first page.
        assertTrue((first.map { it.id } intersect second.map { it.id }.toSet()).isEmpty())
        assertTrue((first + second).all { it.roles == listOf("client") })
    }

    @Test
    fun clientProductsAreTheProductsOfTheClientsActiveSeats() {
        signIn(1)
        val seats: List<SeatEntity> = body(runBlocking { component.seatRepositoryProvider.get().getSeatByUserAndLicenceId(101) })
        val products: List<ProductEntity> = body(runBlocking { component.productRepositoryProvider.get().getClientProducts(101) })
        assertTrue(products.isNotEmpty())
        // The products must cover exactly the product ids of client 101's seats.
        assertEquals(seats.map { it.productId }.toSet(), products.map { it.id }.toSet())
        assertEquals(products.sortedBy { it.order }, products)
    }

    @Test
    fun providerProgramsAreTheProductsOfActiveLicences() {
        signIn(1)
        val programs: List<ProductEntity> = body(runBlocking { component.productRepositoryProvider.get().getProviderPrograms() })
        assertTrue(programs.isNotEmpty())
        // Every program is in category ssp and carries an md5 in its metadata.
        assertTrue(programs.all { it.category == "ssp" && it.metadata?.md5 != null })
    }

    @Test
    fun licencesAreTheOrganizationsLicencesOfTheGivenProducts() {
        signIn(1)
        // Built by hand over the component's licences service, not taken from a provider.
        val repository = LicenseRepository(LicenseRemoteDataSource(component.licencesServiceProvider.get()))
        val licences: List<LicenseEntity> = body(runBlocking {
            repository.getLicences(mapOf(BaseQueryUtilsKt.KEY_PRODUCT_ID to listOf(2, 3)))
        })
        assertEquals(listOf(2, 3), licences.map { it.productId })
        // The licence for product 2 is active and the one for product 3 is not, so inactive
        // licences are returned too.
        assertEquals(listOf(true, false), licences.map { it.isActive })
        // The expected date is parsed with the app's own DateUtils, so both sides use the same
        // parsing.
        assertEquals(DateUtils.parseDateWithDefault("2020-12-31T23:59:59.000Z"), licences[1].expirationDate)
    }

    @Test
    fun anUnreachableServerGivesAFailureNotAnException() {
        signIn(1)
        // With the shared server closed, the next request fails to connect.
        server.close()
        try {
            val outcome = runBlocking { component.userRepositoryProvider.get().getUsers(mapOf("role" to listOf("client"))) }
            // A failed call comes back as a KeyedRequest value. A thrown exception would escape
            // runBlocking and fail the test instead.
            assertTrue(outcome is KeyedRequest)
        } finally {
            // A new server and URL are set in finally, because later tests in this class use the
            // shared server whatever the run order.
            server = ApiServer.start(0)
            System.setProperty("miretec.api.url", server.apiUrl())
        }
    }
}
