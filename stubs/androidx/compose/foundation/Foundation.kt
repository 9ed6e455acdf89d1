// Stand-in for foundation's BackgroundKt, ClickableKt, HoverableKt and ScrollingLayoutElement.
package androidx.compose.foundation

import unnamed.ClickableElement
import unnamed.Modifier
import unnamed.UiModifier
import unnamed.Elements
import unnamed.LayoutFactory
import unnamed.ModifierNode
import unnamed.ModifierNodeElement
import unnamed.ScrollNode
import unnamed.ScrollableState

/** background(color, shape). */
object BackgroundKt {
    @JvmStatic
    fun background(color: Long, modifier: UiModifier, shape: LayoutFactory) = Elements.background(modifier, color, shape)
}

/**
 * Only enabled and onClick are kept: interaction sources, labels and roles are dropped, so no
 * press interactions or click-label and role semantics appear, unlike foundation.
 */
object ClickableKt {
    /** clickable(interactionSource, indication, enabled, onClick): no ripple is drawn. */
    @JvmStatic
    fun clickable(modifier: UiModifier, interactionSource: Any?, indication: Any?, enabled: Boolean, onClick: () -> Any?, mask: Int) =
        modifier.then(ClickableElement(enabled, onClick))

    /** clickable(enabled, onClickLabel, role, onClick); bit 1 of mask: enabled is default (true). */
    @JvmStatic
    fun clickable(modifier: UiModifier, enabled: Boolean, onClickLabel: String?, role: Any?, onClick: () -> Any?, mask: Int) =
        modifier.then(ClickableElement(mask and 1 != 0 || enabled, onClick))

    /** clickable(interactionSource, indication = null, onClick), as a text link uses it. */
    @JvmStatic
    fun clickable(modifier: UiModifier, interactionSource: Any?, onClick: () -> Any?) = modifier.then(ClickableElement(true, onClick))
}

object HoverableKt {
    /** hoverable(interactionSource): a touch host has no hover, so nothing changes. */
    @JvmStatic
    fun hoverable(modifier: UiModifier, interactionSource: Any?) = modifier as Modifier
}

/** verticalScroll(state): the content scrolls under the node's bounds, dragged by touch. */
class ScrollingLayoutElement(private val state: ScrollableState) : ModifierNodeElement() {
    override fun create() = ScrollNode(state)

    override fun update(node: ModifierNode) {
        (node as ScrollNode).state = state
    }

    override fun equals(other: Any?) = other is ScrollingLayoutElement && other.state === state

    override fun hashCode() = state.hashCode()
}
