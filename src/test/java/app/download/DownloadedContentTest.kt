/*
 * Checks that checkModuleAvailable removes an extracted content folder. The test builds a "sleep"
 * folder holding sleep_vlt.mp3 and a nested tracks file, and confirms that isExtractedDirectory
 * accepts it. It then runs the call and expects a Success result that is not a KeyedRequest, with
 * no folder left on disk.
 */
package app.download

import android.app.Application
import app.analytics.KeyedRequest
import app.analytics.Success
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Settings → downloaded content: a product's content folder is deleted with everything in it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadedContentTest {

    @Test
    fun deletingAProductRemovesItsFolder() {
        val app: Application = RuntimeEnvironment.getApplication()
        val helper = DownloadFeatureHelper(app)
        File(app.filesDir, "sleep/tracks").mkdirs()
        File(app.filesDir, "sleep/sleep_vlt.mp3").writeBytes(byteArrayOf(1))
        File(app.filesDir, "sleep/tracks/one.mp3").writeBytes(byteArrayOf(2))
        assertTrue(helper.isExtractedDirectory("sleep"))

        // The call is a suspend function, so runBlocking waits for it on the test thread.
        val outcome = runBlocking { helper.checkModuleAvailable("sleep") }

        assertTrue(outcome is Success<*>)
        assertFalse(outcome is KeyedRequest)
        assertFalse(File(app.filesDir, "sleep").exists())
    }
}
