// Stand-in for Compose's text field key mappings (default and platform KeyMapping, the shortcut modifier).
package unnamed

/** The shortcut modifier of the common key mapping: Ctrl (KeyEvent::isCtrlPressed). */
object KeyModifiers {
    @JvmField val defaultMask: ModifierKeyPredicate =
        object : ModifierKeyPredicate(null, KeyEventWrapper::class.java, "isCtrlPressed", "isCtrlPressed-ZmokQxo(Landroid/view/KeyEvent;)Z", 1) {}
}

/**
 * The key mappings: defaultMapping's fallback is the common mapping, and platform is the one text fields map keys
 * with (platformDefaultKeyMapping). Both are DumpController (mode 12 the common mapping, mode 0 the Android one).
 */
class KeyMappings private constructor() {
    @JvmField var fallback: KeyCommandMapper? = null

    companion object {
        @JvmField val defaultMapping = KeyMappings().apply { fallback = DumpController(12) }
        @JvmField var platform: KeyCommandMapper? = DumpController(0)
    }
}
