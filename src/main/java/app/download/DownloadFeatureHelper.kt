package app.download

import android.app.Application
import app.analytics.KeyedRequest
import app.analytics.Outcome
import app.analytics.Success
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File

/**
 * Helper class for managing module downloads and state.
 */

class DownloadFeatureHelper(
    @JvmField val application: Application
) {
    val listeners = mutableSetOf<FlowCollector<DownloadState>>()
    @JvmField var currentItem: DownloadState? = null

    /**
     * The latest state is stored before emitting, so currentItem holds it even when no listener is
     * registered.
     */
    suspend fun broadcast(item: DownloadState) {
        currentItem = item
        listeners.forEach { it.emit(item) }
    }

    /**
     * Returns the file object for the downloaded zip file of the given module name.
     */
    fun getZipFile(name: String) = File(application.filesDir, "$name.zip")

    /**
     * Returns `true` if the zip file for the given module name exists, `false` otherwise.
     */
    fun hasZipFile(name: String) = getZipFile(name).exists()

    /**
     * Checks if the given file name is an existing directory that has no downloaded zip file.
     */
    fun isExtractedDirectory(fileName: String): Boolean {
        val file = File(application.filesDir,fileName)
        // A directory counts as extracted only while no zip of the same name remains.
        return file.exists() && file.isDirectory && !hasZipFile(fileName)
    }

    fun getModuleFile(fileName:String)= File(application.filesDir,fileName)

    /**
     * Removes the module's file or directory tree and reports Success only when the deletion
     * succeeded.
     */
    suspend fun checkModuleAvailable(moduleName:String):Outcome<*> = suspendCancellableCoroutine { continuation ->
        if (getModuleFile(moduleName).deleteRecursively()){
            continuation.resume(Success(Unit)) {}
        } else {
            continuation.resume(KeyedRequest(8, "Something went wrong")) {}
        }
    }

    /**
     * Only the zip is removed. An extracted directory with the same name is left in place.
     */
    fun deleteModule(id: String) {
        val file = getZipFile(id)
        if (file.exists()) {
            file.delete()
        }
    }

}
