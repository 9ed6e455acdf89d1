/*
 * Reads a remote payload through HTTP range requests. open stores the URL, learns the total length
 * from a one-byte request and parses the payload with read as its callback, so every later read
 * fetches exactly the bytes it asks for.
 */
package unnamed

import android.content.Context
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

typealias RemoteSource = PayloadSource

/**
 * An OTA zip or payload.bin at an HTTP(S) URL, read only in the ranges needed. Sends the custom
 * User-Agent of the settings when it is enabled.
 */
object PayloadSource {
    val instance: PayloadSource get() = this
    private val client = OkHttpClient()
    /**
     * Volatile so a URL set by open is seen by requests on any thread.
     */
    @Volatile
    private var url = ""

    /** Makes url the current source and parses its payload. */
    suspend fun open(url: String): PayloadInfo = withContext(Dispatchers.IO) {
        this@PayloadSource.url = url
        // The total length comes from the Content-Range of a one-byte answer.
        val length = request(0, 1).use { it.header("Content-Range")!!.substringAfterLast('/').toLong() }
        PayloadInfo.parse(url.toHttpUrl().pathSegments.last(), length, ::read)
    }

    fun read(offset: Long, size: Int): ByteArray = request(offset, size).use { it.body!!.bytes() }

    private fun request(offset: Long, size: Int): Response {
        // The range is inclusive: offset 100 and size 24 ask for bytes=100-123.
        val builder = Request.Builder().url(url).header("Range", "bytes=$offset-${offset + size - 1}")
        // Read on each request, so a changed setting applies to the next read.
        val preferences = AppGlobals.context.getSharedPreferences("PayloadDumper", Context.MODE_PRIVATE)
        if (preferences.getBoolean("isCustomUserAgentEnabled", false)) {
            builder.header("User-Agent", preferences.getString("customUserAgent", null) ?: UserAgentDefaults.defaultUserAgent)
        }
        val response = client.newCall(builder.build()).execute()
        // Only 206 is accepted, because a 200 would carry the whole file instead of the range.
        if (response.code != 206) {
            response.close()
            throw IOException("HTTP ${response.code}: the server did not answer the range request")
        }
        return response
    }
}
