/*
 * Verifies a downloaded bundle by comparing its zip file's checksum string with the expected
 * value.
 */
package app.download

import app.util.hex.checksum

class ModuleHolisticCheckCoroutine(
    private val downloadHelper: DownloadFeatureHelper,
    private val bundleId:String,
    private val expectedSum:String
) {

    suspend fun check():Boolean{
        val zipFile = downloadHelper.getZipFile(bundleId)

        return zipFile.checksum() == expectedSum
    }
}
