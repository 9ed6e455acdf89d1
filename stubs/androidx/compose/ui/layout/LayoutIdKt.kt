// Stand-in for Compose UI's LayoutIdKt (Modifier.layoutId).
package androidx.compose.ui.layout

import unnamed.Elements
import unnamed.ModifierCompanion

object LayoutIdKt {
    /**
     * Omits Compose's receiver Modifier.
     */
    @JvmStatic
    fun layoutId(id: Any?) = Elements.layoutId(ModifierCompanion.INSTANCE, id)
}
