/*
 * Holds process-wide values: the application context, which HostActivity sets before use, and the
 * fallback User-Agent.
 */
package unnamed

import android.content.Context

/** The application context, set at start; read for toasts, strings and the preferences. */
object AppGlobals {
    lateinit var context: Context
}

object UserAgentDefaults {
    const val defaultUserAgent = "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Mobile Safari/537.36"
}
