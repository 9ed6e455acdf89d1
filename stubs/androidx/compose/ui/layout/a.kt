// Stand-in for Compose UI's LayoutIdKt under its minified name (a.c = Modifier.layoutId).
package androidx.compose.ui.layout

import unnamed.Elements
import unnamed.ModifierCompanion

object a {
    @JvmStatic
    fun c(id: Any?) = Elements.layoutId(ModifierCompanion.INSTANCE, id)
}
