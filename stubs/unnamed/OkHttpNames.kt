// Stand-ins for the renamed OkHttp/Okio names the files use: joins to okhttp3/okio where the members match, small wrappers where they differ.
package unnamed

import java.util.concurrent.TimeUnit
import java.util.logging.Logger
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.internal.concurrent.TaskRunner
import okio.Buffer

typealias WebUrl = HttpUrl
typealias TextBuffer = Buffer
typealias TextCharsets = Charsets

val HttpUrl.Companion.hexDigits: CharArray get() = "0123456789ABCDEF".toCharArray()

fun Buffer.writeRange(begin: Int, end: Int, string: String): Buffer = writeUtf8(string, begin, end)

fun Buffer.writeText(string: String): Buffer = writeUtf8(string)

fun Buffer.writeCodePoint(codePoint: Int): Buffer = writeUtf8CodePoint(codePoint)

fun Buffer.isExhausted(): Boolean = exhausted()

/** HttpUrl.Builder's parse and build; OkHttp's parser does the work. */
class WebUrlBuilder {
    private var url: HttpUrl? = null

    fun parse(base: HttpUrl?, input: String): WebUrlBuilder = apply { url = base?.resolve(input) ?: input.toHttpUrl() }

    fun build(): HttpUrl = checkNotNull(url) { "no URL parsed" }
}

object HexUtils {
    fun parseHexDigit(c: Char): Int = when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> -1
    }
}

/** okio's Timeout in the member shapes NoOpTimeout overrides. */
abstract class TimeoutPolicy {
    abstract fun timeout(nanos: Long): TimeoutPolicy

    abstract fun clearDeadline()

    abstract fun deadline(duration: Long, unit: TimeUnit): TimeoutPolicy
}

/** TaskRunner's task and queue, named for its log lines. */
open class Task(@JvmField val name: String)

class TaskQueue(@JvmField val name: String)

object TaskLogger {
    @JvmField val logger: Logger = Logger.getLogger(TaskRunner::class.java.name)
}
