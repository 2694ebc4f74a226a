/*
 * Runs the product download end to end inside Robolectric, with an ApiServer in the same JVM
 * serving the API over HTTPS. setUp signs in as a client by writing the tokens and the current
 * user into the app's shared preferences. Each test then builds a real activity and drives it
 * through its fragments and dialogs. settle is the shared way to let main-looper work and
 * background threads catch up, and tapProduct opens the loading dialog from the products list. The
 * download test starts DownloadService by hand and waits on the download manager's current state.
 */
package app.home.products.setup

import com.miretec.ils.RobolectricHost
import com.miretec.ils.StandInServer
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Environment
import android.view.View
import androidx.work.Configuration
import androidx.work.WorkManager
import app.di.DaggerAppComponent
import app.download.DownloadCompletedState
import app.download.DownloadErrorState
import app.feature.loading.presenter.FeatureLoadingDialog
import app.features.coroutines.FeatureItem
import app.features.coroutines.FeatureSettingsFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.miretec.ils.presentation.main.settings.SettingsActivity
import com.miretec.ils.MiretecApp
import com.miretec.ils.R
import com.miretec.ils.presentation.main.implementation.ClientMainActivity
import com.miretec.ils.presentation.product.events.ProductEventsActivity
import com.miretec.ils.services.DownloadService
import kotlinx.coroutines.runBlocking
import okhttp3.internal.platform.Platform
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import stubs.server.ApiServer
import java.io.File
import java.net.UnknownHostException
import java.security.Security
import java.util.concurrent.TimeUnit

/**
 * A client taps a product whose content is not on the device: the loading dialog offers the
 * download, Continue starts DownloadService, the zip comes from the stand-in server over HTTPS, is
 * checked and extracted, and Continue then opens the product's events; tapping it again opens them
 * at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MiretecApp::class)
// The stand-in server's HTTPS listener runs in this JVM; Robolectric's Conscrypt provider breaks
// the JDK's TLS there.
@ConscryptMode(ConscryptMode.Mode.OFF)
class ProductDownloadFlowTest {

    companion object {
        private lateinit var server: ApiServer
        private var earlierPlatform: Platform? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Conscrypt is removed before OkHttp chooses its platform, and resetForTests makes it
            // choose again so the JDK's TLS is used; the earlier platform is saved so it can be
            // put back after the class.
            Security.removeProvider("Conscrypt")
            earlierPlatform = Platform.get()
            Platform.resetForTests()
            // Port 0 lets the server take any free port; the system properties then point the app
            // at its URL and the JVM's TLS at its trust store.
            server = ApiServer.start(0)
            System.setProperty("miretec.api.url", server.apiUrl())
            System.setProperty("javax.net.ssl.trustStore", ApiServer.trustStorePath())
            System.setProperty("javax.net.ssl.trustStorePassword", ApiServer.trustStorePassword())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
            // The platform is restored only when one was saved.
            earlierPlatform?.let { Platform.resetForTests(it) }
        }
    }

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // getInstance throws IllegalStateException when WorkManager was never initialized, so a
        // default configuration is installed only in that case.
        try {
            WorkManager.getInstance(app)
        } catch (notStarted: IllegalStateException) {
            WorkManager.initialize(app, Configuration.Builder().build())
        }
        signInAsClient()
    }

    private fun signInAsClient() {
        // Signs in against the server and stores the returned access and refresh tokens, with
        // remember set, in the preferences the app reads; commit writes them synchronously, so the
        // activity built next sees them.
        val tokens = StandInServer.signIn(server.apiUrl(), "client1@example.com", "Client123!")
        app.getSharedPreferences("demoapp.app.auth.credentials", 0).edit()
            .putString("app.access.token", tokens.getString("accessToken"))
            .putString("app.refresh.token", tokens.getString("refreshToken"))
            .putBoolean("app.user.remember", true)
            .commit()
        // The current user is stored as JSON with the client role, so the app treats the session
        // as a client's.
        app.getSharedPreferences("miretec.app.user", 0).edit().putString("miretec.user.current",
            "{\"id\":101,\"fullName\":\"Liam Walker\",\"email\":\"client1@example.com\",\"roles\":[\"client\"]}").commit()
        // Robolectric's ConnectivityManager does not call the app's default-network callback itself.
        (MiretecApp.getApplicationComponent() as DaggerAppComponent).analyticsTrackerProvider.get()
        RobolectricHost.networkAvailable(app)
    }

    private fun settle() {
        // Eight rounds each advance the main looper by 300 ms and sleep 100 ms, which is about 2.4
        // s of looper time and 0.8 s of wall time for background work to post its results back.
        repeat(8) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            Thread.sleep(100)
        }
    }

    /** The loading dialog the tap opened, or null when it has closed already. */
    private fun tapProduct(fragment: ProductsListFragment, name: String): FeatureLoadingDialog? {
        // first throws when no product row has that name; the index passed is the row's position
        // among the adapter's items.
        val product = fragment.adapter.items.filterIsInstance<ProductVm>().first { it.name == name }
        fragment.onItemClick(product, fragment.adapter.items.indexOf(product))
        settle()
        // Takes the newest loading dialog among the child fragments, which is null once the dialog
        // has dismissed itself.
        return fragment.childFragmentManager.fragments.filterIsInstance<FeatureLoadingDialog>().lastOrNull()
    }

    @Test
    fun downloadsTheContentThenOpensTheProduct() {
        val activity = Robolectric.buildActivity(ClientMainActivity::class.java).setup().get()
        settle()
        val products = activity.fragmentToShow as ProductsListFragment
        // This is the manager whose currentItem is polled below to see when the download ends.
        val helper = (MiretecApp.getApplicationComponent() as DaggerAppComponent).contentDownloadManagerProvider.get()

        val dialog = tapProduct(products, "Calm Focus")!!
        assertEquals(app.getString(R.string.content_prompt_downloading, "Calm Focus"), dialog.contentTextView.text.toString())
        assertEquals(View.VISIBLE, dialog.continueStateButton.visibility)

        // Robolectric's StatFs reports no free space until told otherwise.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000)
        dialog.continueStateButton.performClick()
        settle()
        // nextStartedService takes the intent off Robolectric's queue; the dialog's text is the
        // assertion message, so a missing start shows what the dialog said instead.
        val start: Intent? = shadowOf(app).nextStartedService
        assertNotNull(dialog.contentTextView.text.toString(), start)
        start!!
        assertEquals(1, start.getIntExtra("attempt.code", 0))
        // Robolectric does not run a started service by itself, so the service is built from that
        // intent and given one start command.
        Robolectric.buildService(DownloadService::class.java, start).create().startCommand(0, 1)
        // Waits up to 60 s for either end state, so a failed download ends the loop early and the
        // assertion below prints that state.
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline &&
            helper.currentItem !is DownloadCompletedState && helper.currentItem !is DownloadErrorState) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue(helper.currentItem.toString(), helper.currentItem is DownloadCompletedState)
        assertTrue(File(app.filesDir, "calm/calm_vlt.mp3").isFile)
        assertEquals(app.getString(R.string.content_success_feature_loading, "Calm Focus"), dialog.contentTextView.text.toString())

        // After the download, Continue is expected to open the events screen for product id 1.
        dialog.continueStateButton.performClick()
        settle()
        val events = shadowOf(activity).nextStartedActivity
        assertNotNull(events)
        assertEquals(ProductEventsActivity::class.java.name, events.component!!.className)
        assertEquals(1, events.getIntExtra("product.id", 0))

        // Tapped again, the product opens at once and the dialog closes by itself.
        assertEquals(null, tapProduct(products, "Calm Focus"))
        // The second tap starts the events activity again, and the dialog is already gone.
        val again = shadowOf(activity).nextStartedActivity
        assertEquals(ProductEventsActivity::class.java.name, again.component!!.className)
    }

    @Test
    fun cancelClosesTheDialogAfterAFailedDownload() {
        val activity = Robolectric.buildActivity(ClientMainActivity::class.java).setup().get()
        settle()
        val dialog = tapProduct(activity.fragmentToShow as ProductsListFragment, "Calm Focus")!!
        // The download failed with no network: the offline notice shows, and the dialog keeps Cancel.
        runBlocking { dialog.presenter.emit(DownloadErrorState(dialog.presenter.product, null, UnknownHostException())) }
        settle()
        assertEquals(View.VISIBLE, dialog.cancelLoadingButton.visibility)

        dialog.cancelLoadingButton.performClick()
        settle()
        // Cancel dismisses the dialog, so it is no longer added to its fragment manager.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun theDownloadedContentListShowsTheProductAndDeletesItsFolder() {
        // A calm folder holding calm_vlt.mp3 is what the settings list is expected to show as Calm
        // Focus.
        File(app.filesDir, "calm").mkdirs()
        File(app.filesDir, "calm/calm_vlt.mp3").writeBytes(byteArrayOf(1, 2, 3))
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settle()
        activity.findViewById<View>(R.id.item_manage_settings)!!.performClick()
        settle()
        val list = activity.fragmentToShow as FeatureSettingsFragment
        assertEquals(listOf("Calm Focus"), list.adapter.items.filterIsInstance<FeatureItem>().map { it.name })

        // Removal asks for confirmation first, and the positive button of the latest dialog
        // confirms it.
        list.onRemoveClick(list.adapter.items[0] as FeatureItem, 0)
        val confirm = ShadowDialog.getLatestDialog() as MaterialDialog
        confirm.getActionButton(WhichButton.POSITIVE).performClick()
        settle()
        // Once confirmed, the folder is gone, the list is empty and its empty text shows.
        assertFalse(File(app.filesDir, "calm").exists())
        assertTrue(list.adapter.items.isEmpty())
        assertEquals(View.VISIBLE, list.emptyTextView.visibility)
    }
}
