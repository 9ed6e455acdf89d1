/*
 * Reads a local package for parsing: its size comes from the file, and its bytes from a
 * seek-and-readFully callback run on the IO dispatcher.
 */
package unnamed

import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Opens a local OTA zip or payload.bin. */
object UploadService {
    fun fetchLength(path: String): Long = File(path).length()

    suspend fun upload(name: String, raf: RandomAccessFile, length: Long): PayloadInfo = withContext(Dispatchers.IO) {
        PayloadInfo.parse(name, length) { offset, size -> ByteArray(size).also { raf.seek(offset); raf.readFully(it) } }
    }
}
