/*
 * Drives DownloadService through Robolectric with its three parts set by hand: a url service whose
 * ApolloClient is signed in to a local ApiServer, a DownloadFeatureHelper and a real
 * NetworkMonitor. It then steps the main looper until a completed or error state reaches the
 * helper's listener. Class setup starts the HTTPS server, points the JDK's trust store at it and
 * puts OkHttp on the JDK's TLS; teardown closes the server and gives OkHttp its earlier platform
 * back. Each test uses a new helper and then checks the states and what is left in filesDir.
 */
package app.download

import com.miretec.ils.StandInServer
import android.app.Application
import android.content.Intent
import app.home.products.setup.ProductVm
import app.network.NetworkMonitor
import app.playback.session.ProductMetadataVM
import app.playback.session.SystemRequirements
import app.home.products.setup.ProductMetadataVM
import app.home.products.setup.SystemRequirements
import com.apollographql.apollo.ApolloClient
import com.miretec.ils.data.network.graphql.adapter.JsonAdapter
import com.miretec.ils.data.network.graphql.services.GetDownloadContentUrlService
import com.miretec.ils.data.network.graphql.type.CustomType
import com.miretec.ils.data.utils.ZipFileMd5NotMatchedException
import com.miretec.ils.services.DownloadService
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowLooper
import stubs.server.ApiServer
import java.io.File
import java.net.URL
import java.security.MessageDigest
import java.security.Security
import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import java.security.KeyStore

/**
 * The download job end to end against the stand-in server: URL from getDownloadContentUrl, zip over
 * HTTPS into filesDir, MD5 check, extraction into filesDir/<module>/, states to the listeners.
 */
@RunWith(RobolectricTestRunner::class)
// The stand-in server's HTTPS listener runs in this JVM; Robolectric's Conscrypt provider breaks
// the JDK's TLS there.
@ConscryptMode(ConscryptMode.Mode.OFF)
class DownloadServiceTest {

    companion object {
        /**
         * One server serves every test in the class.
         */
        private lateinit var server: ApiServer
        /**
         * OkHttp's platform as it was before setup, restored by stopServer.
         */
        private var earlierPlatform: Platform? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Conscrypt may be left registered by tests that ran with it, and OkHttp may have
            // chosen it as its platform: the JDK's TLS is used here, and the choice restored after.
            Security.removeProvider("Conscrypt")
            earlierPlatform = Platform.get()
            // Makes OkHttp pick its platform again now that Conscrypt is gone.
            Platform.resetForTests()
            // Port 0 lets the server take any free port; its URLs come from apiUrl and contentUrl.
            server = ApiServer.start(0)
            // Points the JDK's default trust store at the server's, so plain HttpsURLConnection
            // calls such as md5Of's accept its certificate.
            System.setProperty("javax.net.ssl.trustStore", ApiServer.trustStorePath())
            System.setProperty("javax.net.ssl.trustStorePassword", ApiServer.trustStorePassword())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
            // Restored only when a platform was read during setup.
            earlierPlatform?.let { Platform.resetForTests(it) }
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    /** OkHttp on the JDK's TLS, whatever platform OkHttp found first in this JVM. */
    private fun jdkHttp(): OkHttpClient.Builder {
        // Naming SunJSSE picks the JDK provider directly; init with a null KeyStore takes the
        // default trust store that startServer set.
        val trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE").apply { init(null as KeyStore?) }
            .trustManagers.first() as X509TrustManager
        val tls = SSLContext.getInstance("TLS", "SunJSSE").apply { init(null, arrayOf(trust), null) }
        return OkHttpClient.Builder().sslSocketFactory(tls.socketFactory, trust)
    }

    private fun signedInClient(): ApolloClient {
        // Signs in to the same server and keeps the idToken field for the header below.
        val token = StandInServer.signIn(server.apiUrl(), "client1@example.com", "Client123!").getString("idToken")
        // Every request carries the token as a Bearer Authorization header.
        val signed = jdkHttp().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        // Registers JsonAdapter for the schema's JSON custom type.
        return ApolloClient.builder().serverUrl(server.apiUrl()).okHttpClient(signed)
            .addCustomTypeAdapter(CustomType.JSON, JsonAdapter()).build()
    }

    private fun md5Of(url: String): String {
        // Reads the whole served file over HTTPS to get the digest the product has to carry for
        // the check to pass.
        val bytes = (URL(url).openConnection() as HttpsURLConnection).inputStream.use { it.readBytes() }
        // Lower-case hex with two digits per byte, so the byte 0x0a becomes 0a and a 16-byte MD5
        // gives 32 characters.
        return MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
    }

    /**
     * Only md5 changes between tests; the zip and the directory that the tests check are named
     * calm.
     */
    private fun product(md5: String) = ProductVm(id = 1, name = "Calm Focus", available = true, description = "",
        metadata = ProductMetadataVM(md5 = md5, pictureUrl = null, demoEmbedUrl = null, sessionIconUrl = null,
            volumeTestFileUrl = null, localVolumeTestFileName = "calm",
            systemRequirements = SystemRequirements(zipSizeBytes = 0L, contentSizeBytes = 0L, minimumDiskSpaceBytes = 0L)))

    /** Starts the service for [product] with attempt.code 1 and returns every state it sent. */
    private fun download(product: ProductVm, helper: DownloadFeatureHelper, cancel: Boolean = false): List<DownloadState> {
        // The list is synchronized because the listener may be called off the test thread while
        // the loop below reads it.
        val states = Collections.synchronizedList(mutableListOf<DownloadState>())
        // Added before the start, so the first state is not missed.
        helper.listeners.add(object : FlowCollector<DownloadState> {
            override suspend fun emit(value: DownloadState) {
                states.add(value)
            }
        })
        val intent = Intent(app, DownloadService::class.java)
            .putExtra("attempt.product", product)
            .putExtra("attempt.code", 1)
            .putExtra("attempt.data", ProgressData(null, null, 0))
        // The three parts are set on the instance before create, so onCreate keeps them and never
        // reaches for the app's component.
        val controller = Robolectric.buildService(DownloadService::class.java, intent)
        controller.get().downloadFeatureHelper = helper
        controller.get().downloadContentUrlService = GetDownloadContentUrlService(signedInClient())
        controller.get().networkCheckScheduler = NetworkCheckScheduler(NetworkMonitor(app))
        // create runs onCreate, then startCommand with start id 1 launches the job.
        controller.create().startCommand(0, 1)
        if (cancel) {
            // As Cancel in the loading dialog (and sign-out) do.
            controller.withIntent(DownloadService.createCancelIntent(app)).startCommand(0, 2)
        }
        // Gives up after 30 seconds; the asserts then report whatever states did arrive.
        val deadline = System.currentTimeMillis() + 30_000
        // Stops at the first completed or error state, the two ways a job ends.
        while (System.currentTimeMillis() < deadline &&
            states.none { it is DownloadCompletedState || it is DownloadErrorState }) {
            // The main looper's clock only moves when told: the service polls the extraction with delay().
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            // The sleep lets the IO threads move on between looper steps.
            Thread.sleep(20)
        }
        return states.toList()
    }

    @Test
    fun downloadsChecksAndExtractsTheContent() {
        val helper = DownloadFeatureHelper(app)
        // The product carries the served zip's own MD5, so the check passes and extraction runs.
        val states = download(product(md5Of(server.contentUrl(1))), helper)

        assertTrue(states.first() is DownloadStartedState)
        assertTrue(states.any { it is ConnectedDownloadState })
        assertTrue(states.any { it is DownloadedZipState })
        // The last state is the assert's message, so a failure shows how the job ended.
        assertTrue(states.last().toString(), states.last() is DownloadCompletedState)
        // A file from inside the archive shows that extraction wrote into filesDir/calm/.
        assertTrue(File(app.filesDir, "calm/calm_vlt.mp3").isFile)
        // The zip is gone after a successful extraction.
        assertFalse(File(app.filesDir, "calm.zip").exists())
        assertTrue(helper.isExtractedDirectory("calm"))
        assertTrue(helper.currentItem is DownloadCompletedState)
    }

    @Test
    fun aZipWithAnotherMd5IsReportedAndRemoved() {
        val helper = DownloadFeatureHelper(app)
        val states = download(product("00000000000000000000000000000000"), helper)

        val last = states.last()
        assertTrue(last.toString(), last is DownloadErrorState)
        // The exact class is compared, so a subclass or a wrapping error would fail the test.
        assertEquals(ZipFileMd5NotMatchedException::class.java, (last as DownloadErrorState).throwable.javaClass)
        assertFalse(File(app.filesDir, "calm.zip").exists())
        // No module directory exists, since extraction never ran.
        assertFalse(File(app.filesDir, "calm").exists())
    }

    @Test
    fun aCancelStopsTheDownloadAndLeavesNothingBehind() {
        val helper = DownloadFeatureHelper(app)
        val states = download(product(md5Of(server.contentUrl(1))), helper, cancel = true)

        val last = states.last()
        assertTrue(last.toString(), last is DownloadErrorState)
        // The service reports a cancel as java.util.concurrent's CancellationException, whatever
        // error the broken job raised.
        assertTrue((last as DownloadErrorState).throwable is java.util.concurrent.CancellationException)
        assertFalse(File(app.filesDir, "calm.zip").exists())
        // Neither the partial zip nor a module directory is left.
        assertFalse(File(app.filesDir, "calm").exists())
    }
}
