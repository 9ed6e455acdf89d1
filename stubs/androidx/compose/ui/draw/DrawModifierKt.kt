// Stand-in for Compose UI's DrawModifierKt: drawBehind and drawWithCache.
package androidx.compose.ui.draw

import unnamed.Modifier
import unnamed.UiModifier
import unnamed.DrawBehindElement

object DrawModifierKt {
    @JvmStatic
    fun drawBehind(modifier: UiModifier, block: (Any?) -> Any?) = modifier.then(DrawBehindElement(block, false))

    /**
     * Compose builds a DrawWithCacheElement here; this stub uses DrawBehindElement with true
     * instead.
     */
    @JvmStatic
    fun drawWithCache(modifier: UiModifier, block: (Any?) -> Any?) = modifier.then(DrawBehindElement(block, true))
}
