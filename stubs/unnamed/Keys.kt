// Stand-in for Compose's keys (Key, KeyEvent.key, KeyMapping and the shortcut modifier) under the names the
// files use.
package unnamed

import android.view.KeyEvent

/** Key: an Android key code in the high 32 bits. */
object KeyConstants {
    const val A = KeyEvent.KEYCODE_A.toLong() shl 32
    const val C = KeyEvent.KEYCODE_C.toLong() shl 32
    const val H = KeyEvent.KEYCODE_H.toLong() shl 32
    const val V = KeyEvent.KEYCODE_V.toLong() shl 32
    const val X = KeyEvent.KEYCODE_X.toLong() shl 32
    const val Y = KeyEvent.KEYCODE_Y.toLong() shl 32
    const val Z = KeyEvent.KEYCODE_Z.toLong() shl 32
    const val Backslash = KeyEvent.KEYCODE_BACKSLASH.toLong() shl 32
    const val DirectionLeft = KeyEvent.KEYCODE_DPAD_LEFT.toLong() shl 32
    const val DirectionRight = KeyEvent.KEYCODE_DPAD_RIGHT.toLong() shl 32
    const val DirectionUp = KeyEvent.KEYCODE_DPAD_UP.toLong() shl 32
    const val DirectionDown = KeyEvent.KEYCODE_DPAD_DOWN.toLong() shl 32
    const val PageUp = KeyEvent.KEYCODE_PAGE_UP.toLong() shl 32
    const val PageDown = KeyEvent.KEYCODE_PAGE_DOWN.toLong() shl 32
    const val MoveHome = KeyEvent.KEYCODE_MOVE_HOME.toLong() shl 32
    const val MoveEnd = KeyEvent.KEYCODE_MOVE_END.toLong() shl 32
    const val Insert = KeyEvent.KEYCODE_INSERT.toLong() shl 32
    const val Enter = KeyEvent.KEYCODE_ENTER.toLong() shl 32
    const val Backspace = KeyEvent.KEYCODE_DEL.toLong() shl 32
    const val Delete = KeyEvent.KEYCODE_FORWARD_DEL.toLong() shl 32
    const val Paste = KeyEvent.KEYCODE_PASTE.toLong() shl 32
    const val Cut = KeyEvent.KEYCODE_CUT.toLong() shl 32
    const val Copy = KeyEvent.KEYCODE_COPY.toLong() shl 32
    const val Tab = KeyEvent.KEYCODE_TAB.toLong() shl 32
}

/** KeyEvent.key. */
object KeyEvents {
    @JvmStatic
    fun keyOf(event: KeyEvent) = SharedUtils.keyFromCode(event.keyCode)
}

/** Key.equals. */
object KeyMatch {
    @JvmStatic
    fun same(key: Long, other: Long) = key == other
}

/** The shortcut modifier of the common key mapping: Ctrl (KeyEvent::isCtrlPressed). */
object KeyModifiers {
    @JvmField val defaultMask: ModifierKeyPredicate =
        object : ModifierKeyPredicate(null, KeyEventWrapper::class.java, "isCtrlPressed", "isCtrlPressed-ZmokQxo(Landroid/view/KeyEvent;)Z", 1) {}
}

/** KeyMapping: what maps a key event to a key command. */
interface KeyCommandMapper

/**
 * The key mappings: defaultMapping's fallback is the common mapping, and platform gives the KeyCommand id (ordinal
 * + 1, 0 none) text fields run for a key event. Both are the app's DumpController (mode 12 the common mapping,
 * another mode the Android one, through mapKeyEvent); until it is built, keys map to no command.
 */
class KeyMappings private constructor() {
    @JvmField var fallback: KeyCommandMapper? = null

    companion object {
        @JvmField val defaultMapping = KeyMappings()
        @JvmField var platform: (KeyEvent) -> Int = { 0 }
    }
}
