// Stand-in for foundation's ToggleableKt under its minified name (a.a = toggleable).
package androidx.compose.foundation.selection

import unnamed.ClickableElement
import unnamed.ComponentType
import unnamed.ModifierCompanion

object a {
    /** toggleable(value, enabled, role, onValueChange): a tap calls onValueChange(!value). */
    @JvmStatic
    fun a(value: Boolean, enabled: Boolean, role: ComponentType, onValueChange: (Any?) -> Any?) =
        ModifierCompanion.INSTANCE.then(ClickableElement(enabled) { onValueChange(!value) })
}
