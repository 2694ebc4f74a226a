/*
 * Downloads an HTTPS source into a local file, emitting a percentage paired with the open
 * connection after each chunk is read. If a socket error occurs while the scheduler's network
 * manager reports offline, it is rethrown as UnknownHostException; otherwise the original
 * exception is rethrown.
 */
package app.download

import android.net.Uri
import androidx.core.net.toFile
import kotlinx.coroutines.flow.FlowCollector
import java.io.FileOutputStream
import java.net.SocketException
import java.net.URL
import java.net.UnknownHostException
import javax.net.ssl.HttpsURLConnection
import timber.log.Timber

class ContentDownloadCoroutine(
    private val downloadManager: NetworkCheckScheduler,
    private val sourceUri:Uri,
    private val targetUri:Uri
) {
    suspend fun download(
        collector: FlowCollector<Pair<Int, HttpsURLConnection?>>
    ){
        val url = URL(sourceUri.toString())
        val connection = url.openConnection() as HttpsURLConnection
        // Both timeouts reuse the scheduler's interval, so a stalled connect or read fails after
        // one interval.
        connection.connectTimeout=NetworkCheckScheduler.INTERVAL_MILLIS.toInt()
        connection.readTimeout=NetworkCheckScheduler.INTERVAL_MILLIS.toInt()

        // Total size used for progress. After 2,048 of 8,192 bytes the emitted value is 100 * 2048
        // / 8192 = 25. An unknown (-1) or empty length reports 0.
        val fileLength = connection.contentLength
        // The androidx toFile call accepts only file-scheme URIs and throws
        // IllegalArgumentException for any other scheme.
        val file = targetUri.toFile()
        connection.inputStream.buffered(bufferSize = 4096).use{ inStream ->
            FileOutputStream(file).use { outStream ->
                val buffer = ByteArray(8192)
                // Long keeps 100 * total from overflowing Int on large files.
                var total: Long = 0
                // The first read happens before the loop. read returns -1 at end of stream, so
                // each pass writes the current chunk and then fetches the next.
                var count = inStream.read(buffer)
                while (count >= 0) {
                    outStream.write(buffer,0,count)
                    total += count
                    // Progress is emitted after the following read, so the last emit comes after
                    // the -1 read, with total covering every byte.
                    try {
                        count = inStream.read(buffer)
                    } catch (e: SocketException) {
                        Timber.d(downloadManager.networkManager.isOnline().toString())
                        // An offline device surfaces as UnknownHostException rather than
                        // SocketException.
                        if (!downloadManager.networkManager.isOnline()) throw UnknownHostException()
                        else throw e
                    }
                    // Publish progress values
                    collector.emit((if (fileLength > 0) 100 * total / fileLength else 0).toInt() to connection)
                }
            }
        }

        // Reached only after use has closed both streams.
        connection.disconnect()
    }
}
