/*
 * Streams the file through the digest, then renders the digest as hex.
 */
package app.util.hex

import java.io.File
import java.security.MessageDigest

/**
 * MD5 of the file's bytes as 32 lower-case hex digits (the form md5sum prints), read in 8 KiB
 * blocks so a large content zip is never held in memory.
 */
fun File.checksum(): String {
    val digest = MessageDigest.getInstance("MD5")
    inputStream().use { input ->
        val buffer = ByteArray(8192)
        var count = input.read(buffer)
        // Stops at -1, the end of the file; each pass hashes only the count bytes that were read.
        while (count >= 0) {
            digest.update(buffer, 0, count)
            count = input.read(buffer)
        }
    }
    // %02x keeps leading zeros: byte 10 gives "0a".
    return digest.digest().joinToString("") { "%02x".format(it) }
}
