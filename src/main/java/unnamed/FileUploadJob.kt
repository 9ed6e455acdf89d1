package unnamed

import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileUploadJob(val path: String) {
    suspend fun processFile(): Any {
        val length = UploadService.fetchLength(path)
        // Open the file off the calling thread
        val rf = run {
            withContext(Dispatchers.Default) {
                RandomAccessFile(path, "r")
            }
        }
        // Set before uploading, so readers of ComposableLambdas.raf see this handle during the upload.
        ComposableLambdas.raf = rf
        // Only the last path segment is sent as the name.
        val name = File(path).name

        return UploadService.upload(name, rf, length)
    }
}
