/*
 * Drives FeatureLoadingPresenter against a recording proxy view for each disk state of the calm
 * module, and reports the first view method called after attachView. firstCommand builds the
 * presenter with real collaborators and sets a product with the given MD5 and the local file name
 * calm. It then attaches the view and pumps the main looper until a call is recorded. Each test
 * prepares filesDir before that call and compares the returned method name.
 */
package app.feature.loading.presenter

import android.app.Application
import app.analytics.AnalyticsTracker
import app.download.DownloadFeatureHelper
import app.feature.loading.view.FeatureLoadingView
import app.home.products.setup.ProductVm
import app.network.NetworkMonitor
import app.playback.session.ProductMetadataVM
import app.playback.session.SystemRequirements
import app.home.products.setup.ProductMetadataVM
import app.home.products.setup.SystemRequirements
import com.apollographql.apollo.ApolloClient
import com.miretec.ils.data.network.graphql.services.GetDownloadContentUrlService
import com.miretec.ils.presentation.main.home.products.feature.implementation.FeatureLoadingPresenter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.lang.reflect.Proxy
import java.security.MessageDigest
import java.util.Collections

/**
 * Tapping a product: the loading dialog's presenter looks at the disk and either opens the
 * product (content extracted), offers to unzip (zip present, MD5 right), shows the MD5 error (zip
 * present, MD5 wrong) or offers the download (nothing there).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureLoadingPromptTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun firstCommand(md5: String): String {
        // Synchronized because the proxy may be invoked from whatever thread the presenter works
        // on.
        val calls = Collections.synchronizedList(mutableListOf<String>())
        // Object methods are answered here rather than recorded; returning null for hashCode would
        // fail when its int result is unboxed.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureLoadingView::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> "FeatureLoadingView"
                else -> {
                    calls.add(method.name)
                    null
                }
            }
        } as FeatureLoadingView
        val presenter = FeatureLoadingPresenter(AnalyticsTracker(app), NetworkMonitor(app), DownloadFeatureHelper(app),
            GetDownloadContentUrlService(ApolloClient.builder().serverUrl("http://127.0.0.1:9/").build()))
        presenter.product = ProductVm(id = 1, name = "Calm Focus", available = true, description = "",
            metadata = ProductMetadataVM(md5 = md5, pictureUrl = null, demoEmbedUrl = null, sessionIconUrl = null,
                volumeTestFileUrl = null, localVolumeTestFileName = "calm",
                systemRequirements = SystemRequirements(zipSizeBytes = 0L, contentSizeBytes = 0L, minimumDiskSpaceBytes = 0L)))
        presenter.attachView(view)
        // Polls for up to ten seconds, letting posted main-thread work run between short sleeps;
        // "nothing" is returned if no command arrived in time.
        val deadline = System.currentTimeMillis() + 10_000
        while (calls.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return calls.firstOrNull() ?: "nothing"
    }

    /**
     * Lowercase hex, two digits per byte, so a 16-byte digest gives a 32-character string.
     */
    private fun md5(bytes: ByteArray) =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    @Test
    fun nothingOnDiskOffersTheDownload() {
        assertEquals("showDownloadPromptText", firstCommand("abc"))
    }

    @Test
    fun aZipWithTheRightMd5OffersToUnzip() {
        val bytes = byteArrayOf(80, 75, 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        // The zip is written under the local file name plus .zip, and the digest of exactly these
        // bytes is passed as the product's MD5.
        File(app.filesDir, "calm.zip").writeBytes(bytes)
        assertEquals("showUnzippingPromptText", firstCommand(md5(bytes)))
    }

    @Test
    fun aZipWithAnotherMd5ShowsTheMd5ErrorAndIsRemoved() {
        // The test expects the MD5 error command and, afterwards, no calm.zip left in filesDir.
        File(app.filesDir, "calm.zip").writeBytes(byteArrayOf(1, 2, 3))
        assertEquals("showErrorRes", firstCommand("00000000000000000000000000000000"))
        assertEquals(false, File(app.filesDir, "calm.zip").exists())
    }

    @Test
    fun extractedContentOpensTheProduct() {
        // A calm folder holding calm_vlt.mp3 is expected to count as extracted content, so the
        // presenter closes with success without looking for a zip.
        File(app.filesDir, "calm").mkdirs()
        File(app.filesDir, "calm/calm_vlt.mp3").writeBytes(byteArrayOf(0))
        assertEquals("onSuccessClose", firstCommand("abc"))
    }
}
