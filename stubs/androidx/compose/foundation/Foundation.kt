// Stand-in for foundation's BackgroundKt/ClickableKt (a) and ScrollingLayoutElement (e) under their minified names.
package androidx.compose.foundation

import unnamed.ClickableElement
import unnamed.Cu
import unnamed.Elements
import unnamed.LayoutFactory
import unnamed.Modifier
import unnamed.ModifierNode
import unnamed.Mp
import unnamed.ScrollNode
import unnamed.ScrollableState

/** a = background(color, shape); c and d = clickable. */
object a {
    @JvmStatic
    fun a(color: Long, modifier: Cu, shape: LayoutFactory) = Elements.background(modifier as Modifier, color, shape)

    /** clickable(interactionSource, indication, enabled, onClick): no ripple is drawn. */
    @JvmStatic
    fun c(modifier: Cu, interactionSource: Any?, indication: Any?, enabled: Boolean, onClick: () -> Any?, mask: Int) =
        (modifier as Modifier).then(ClickableElement(enabled, onClick))

    /** clickable(enabled, onClickLabel, role, onClick); bit 1 of mask: enabled is default (true). */
    @JvmStatic
    fun d(modifier: Cu, enabled: Boolean, onClickLabel: String?, role: Any?, onClick: () -> Any?, mask: Int) =
        (modifier as Modifier).then(ClickableElement(mask and 1 != 0 || enabled, onClick))

    /** clickable(interactionSource, indication = null, onClick), as a text link uses it. */
    @JvmStatic
    fun e(modifier: Cu, interactionSource: Any?, onClick: () -> Any?) = (modifier as Modifier).then(ClickableElement(true, onClick))

    /** hoverable(interactionSource): a touch host has no hover, so nothing changes. */
    @JvmStatic
    fun f(modifier: Cu, interactionSource: Any?) = modifier as Modifier
}

/** verticalScroll(state): the content scrolls under the node's bounds, dragged by touch. */
class e(private val state: ScrollableState) : Mp() {
    override fun create() = ScrollNode(state)

    override fun update(node: ModifierNode) {
        (node as ScrollNode).state = state
    }

    override fun equals(other: Any?) = other is e && other.state === state

    override fun hashCode() = state.hashCode()
}
