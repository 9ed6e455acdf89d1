// Stand-in for Compose UI's DrawModifierKt under its minified name: a = drawBehind, b = drawWithCache.
package androidx.compose.ui.draw

import unnamed.Modifier
import unnamed.UiModifier
import unnamed.DrawBehindElement

object a {
    @JvmStatic
    fun a(modifier: UiModifier, block: (Any?) -> Any?) = modifier.then(DrawBehindElement(block, false))

    @JvmStatic
    fun b(modifier: UiModifier, block: (Any?) -> Any?) = modifier.then(DrawBehindElement(block, true))
}
