// Stand-in for Compose UI's DrawModifierKt under its minified name: a = drawBehind, b = drawWithCache.
package androidx.compose.ui.draw

import unnamed.Cu
import unnamed.DrawBehindElement
import unnamed.Modifier
import unnamed.Tk

object a {
    @JvmStatic
    fun a(modifier: Cu, block: Tk) = (modifier as Modifier).then(DrawBehindElement(block, false))

    @JvmStatic
    fun b(modifier: Cu, block: Tk) = (modifier as Modifier).then(DrawBehindElement(block, true))
}
