// Stand-in for foundation's ToggleableKt (toggleable).
package androidx.compose.foundation.selection

import unnamed.ClickableElement
import unnamed.ComponentType
import unnamed.ModifierCompanion

/**
 * Drops role, which Compose's toggleable adds to semantics.
 */
object ToggleableKt {
    /** toggleable(value, enabled, role, onValueChange): a tap calls onValueChange(!value). */
    @JvmStatic
    fun toggleable(value: Boolean, enabled: Boolean, role: ComponentType, onValueChange: (Any?) -> Any?) =
        ModifierCompanion.INSTANCE.then(ClickableElement(enabled) { onValueChange(!value) })
}
