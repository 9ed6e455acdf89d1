// Stand-in for foundation's PaddingKt, SizeKt and FillElement.
package androidx.compose.foundation.layout

import kotlin.math.roundToInt
import unnamed.ConstraintsFactory
import unnamed.ConstraintsUtils
import unnamed.Modifier
import unnamed.UiModifier
import unnamed.EmptyMapHolder
import unnamed.IntrinsicChild
import unnamed.JobAction
import unnamed.LayoutModifierNode
import unnamed.LayoutResult
import unnamed.LayoutScope
import unnamed.ModifierNode
import unnamed.NodeElement
import unnamed.PaddingValues
import unnamed.PaddingElement
import unnamed.SizeElement
import unnamed.WrapContentElement
import unnamed.PlacementScope

/** PaddingKt: padding(values), padding(horizontal, vertical) (also with a defaults mask), padding(start, top, end, bottom, mask). */
object PaddingKt {
    /**
     * The start, top, end and bottom padding are read from the PaddingValues once, when the
     * modifier is made. Compose's padding(PaddingValues) instead keeps the PaddingValues in a
     * PaddingValuesElement and asks it for the left and right padding, for the layout direction,
     * each time it measures.
     */
    @JvmStatic
    fun padding(modifier: UiModifier, padding: PaddingValues) = modifier.then(PaddingElement(padding.start(), padding.top(), padding.end(), padding.bottom()))

    @JvmStatic
    fun padding(modifier: UiModifier, horizontal: Float, vertical: Float) = modifier.then(PaddingElement(horizontal, vertical, horizontal, vertical))

    /** Bit 1 of mask: horizontal is default (0), bit 2: vertical. */
    @JvmStatic
    fun padding(modifier: UiModifier, horizontal: Float, vertical: Float, mask: Int) =
        padding(modifier, if (mask and 1 != 0) 0f else horizontal, if (mask and 2 != 0) 0f else vertical)

    /** Bits 1, 2, 4, 8 of mask: start, top, end, bottom are default (0). */
    @JvmStatic
    fun padding(modifier: UiModifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int) = modifier.then(
        PaddingElement(if (mask and 1 != 0) 0f else start, if (mask and 2 != 0) 0f else top, if (mask and 4 != 0) 0f else end, if (mask and 8 != 0) 0f else bottom)
    )
}

/**
 * SizeKt: the fill elements (fillMaxWidth, fillMaxHeight, fillMaxSize); size(width, height), size(size),
 * heightIn(min, max, mask), requiredSize(width, height), wrapContentSize.
 */
object SizeKt {
    @JvmField val FillWholeMaxWidth = FillElement(0, 1f)
    @JvmField val FillWholeMaxHeight = FillElement(1, 1f)
    @JvmField val FillWholeMaxSize = FillElement(2, 1f)

    @JvmStatic
    fun size(modifier: UiModifier, width: Float, height: Float) = modifier.then(SizeElement(width, height, width, height, true))

    @JvmStatic
    fun size(modifier: UiModifier, size: Float) = size(modifier, size, size)

    /** Bit 1 of mask: min is default (none), bit 2: max. */
    @JvmStatic
    fun heightIn(modifier: UiModifier, min: Float, max: Float, mask: Int) = modifier.then(
        SizeElement(Float.NaN, if (mask and 1 != 0) Float.NaN else min, Float.NaN, if (mask and 2 != 0) Float.NaN else max, true)
    )

    @JvmStatic
    fun requiredSize(modifier: UiModifier, width: Float, height: Float) = modifier.then(SizeElement(width, height, width, height, false))

    /**
     * This stub takes no alignment or unbounded argument. Compose's wrapContentSize takes align,
     * Alignment.Center by default, and unbounded, false by default, and passes both to its
     * WrapContentElement.
     */
    @JvmStatic
    fun wrapContentSize(modifier: UiModifier) = modifier.then(WrapContentElement())
}

/** fillMaxWidth/Height/Size: the content takes fraction of the bounded incoming maximum. direction: 0 width, 1 height, 2 both. */
class FillElement(@JvmField val direction: Int, @JvmField val fraction: Float) : NodeElement<FillNode>() {
    override fun create() = FillNode(this)

    override fun update(node: ModifierNode) {
        (node as FillNode).element = this
    }

    override fun equals(other: Any?) = other is FillElement && other.direction == direction && other.fraction == fraction

    override fun hashCode() = direction * 31 + fraction.hashCode()
}

class FillNode(@JvmField var element: FillElement) : ModifierNode(), LayoutModifierNode {
    override fun measure(scope: LayoutScope, measurable: IntrinsicChild, constraints: Long): LayoutResult {
        var minWidth = ConstraintsUtils.minWidth(constraints)
        var maxWidth = ConstraintsUtils.maxWidth(constraints)
        var minHeight = ConstraintsUtils.minHeight(constraints)
        var maxHeight = ConstraintsUtils.maxHeight(constraints)
        val direction = element.direction
        if (direction != 1 && maxWidth != ConstraintsFactory.INFINITY) {
            minWidth = (maxWidth * element.fraction).roundToInt().coerceIn(minWidth, maxWidth)
            maxWidth = minWidth
        }
        if (direction != 0 && maxHeight != ConstraintsFactory.INFINITY) {
            minHeight = (maxHeight * element.fraction).roundToInt().coerceIn(minHeight, maxHeight)
            maxHeight = minHeight
        }
        val placeable = measurable.measure(ConstraintsFactory.create(minWidth, maxWidth, minHeight, maxHeight))
        return scope.layout(placeable.width, placeable.height, EmptyMapHolder.instance, JobAction { (it as PlacementScope).placeRelative(placeable, 0, 0) })
    }
}
