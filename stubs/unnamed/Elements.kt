// Stand-in for the modifier elements of Compose UI and foundation (padding, size, fill, offset, weight, alignment,
// z-index, background, border, clip, graphics layer, draw behind, layout id, semantics) and their nodes.
package unnamed

import android.graphics.Canvas
import androidx.compose.ui.ZIndexElement
import kotlin.math.max
import kotlin.math.roundToInt

/** A modifier node made by a lambda: Elements builds most nodes through this. */
abstract class NodeElement<N : ModifierNode> : ModifierNodeElement() {
    abstract override fun create(): N
}

/** PaddingValues: the four sides in dp. */
interface PaddingValues {
    fun start(): Float

    fun top(): Float

    fun end(): Float

    fun bottom(): Float
}

/** PaddingValues(start, top, end, bottom). */
class Shape(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float) : PaddingValues {
    override fun start() = start

    override fun top() = top

    override fun end() = end

    override fun bottom() = bottom

    override fun equals(other: Any?) = other is Shape && other.start == start && other.top == top && other.end == end && other.bottom == bottom

    override fun hashCode() = ((start.hashCode() * 31 + top.hashCode()) * 31 + end.hashCode()) * 31 + bottom.hashCode()
}

/** A DpSize's width (horizontal padding) and height (vertical padding). */
object SizeAccessors {
    @JvmStatic
    fun horizontal(size: Long) = unpackX(size)

    @JvmStatic
    fun vertical(size: Long) = unpackY(size)
}

/** Padding: the content measured smaller by the sides and placed inside them (dp). */
data class PaddingElement(val start: Float, val top: Float, val end: Float, val bottom: Float) : NodeElement<PaddingNode>() {
    override fun create() = PaddingNode(this)

    override fun update(node: ModifierNode) {
        (node as PaddingNode).element = this
    }
}

class PaddingNode(@JvmField var element: PaddingElement) : ModifierNode(), LayoutModifierNode {
    /**
     * The layout is the content size plus the padding with no clamping to constraints, and
     * negative dp is accepted; Compose's PaddingNode constrains that size and PaddingElement
     * rejects negative padding.
     */
    override fun measure(scope: LayoutScope, measurable: IntrinsicChild, constraints: Long): LayoutResult {
        val start = scope.roundToPx(element.start)
        val top = scope.roundToPx(element.top)
        val horizontal = start + scope.roundToPx(element.end)
        val vertical = top + scope.roundToPx(element.bottom)
        val placeable = measurable.measure(ConstraintsUtils.offset(constraints, horizontal, vertical))
        return scope.layout(placeable.width + horizontal, placeable.height + vertical, EmptyMapHolder.instance, JobAction {
            (it as PlacementScope).placeRelative(placeable, start, top)
        })
    }
}

/**
 * Size bounds in dp (NaN: not given): the content is measured within them, inside the incoming constraints unless
 * enforceIncoming is false (required sizes).
 */
data class SizeElement(
    val minWidth: Float, val minHeight: Float, val maxWidth: Float, val maxHeight: Float, val enforceIncoming: Boolean,
) : NodeElement<SizeNode>() {
    override fun create() = SizeNode(this)

    override fun update(node: ModifierNode) {
        (node as SizeNode).element = this
    }
}

class SizeNode(@JvmField var element: SizeElement) : ModifierNode(), LayoutModifierNode {
    override fun measure(scope: LayoutScope, measurable: IntrinsicChild, constraints: Long): LayoutResult {
        fun px(dp: Float, otherwise: Int) = if (dp.isNaN()) otherwise else scope.roundToPx(dp).coerceAtLeast(0)
        val e = element
        // With enforceIncoming false, an unset bound becomes 0 or INFINITY here; Compose's
        // SizeNode takes the incoming bound instead, coerced against the set ones.
        var minWidth = px(e.minWidth, 0)
        var maxWidth = px(e.maxWidth, ConstraintsFactory.INFINITY)
        var minHeight = px(e.minHeight, 0)
        var maxHeight = px(e.maxHeight, ConstraintsFactory.INFINITY)
        if (e.enforceIncoming) {
            val incomingMinWidth = ConstraintsUtils.minWidth(constraints)
            val incomingMaxWidth = ConstraintsUtils.maxWidth(constraints)
            val incomingMinHeight = ConstraintsUtils.minHeight(constraints)
            val incomingMaxHeight = ConstraintsUtils.maxHeight(constraints)
            minWidth = if (e.minWidth.isNaN()) incomingMinWidth else minWidth.coerceIn(incomingMinWidth, incomingMaxWidth)
            maxWidth = if (e.maxWidth.isNaN()) incomingMaxWidth else maxWidth.coerceIn(minWidth, incomingMaxWidth)
            minHeight = if (e.minHeight.isNaN()) incomingMinHeight else minHeight.coerceIn(incomingMinHeight, incomingMaxHeight)
            maxHeight = if (e.maxHeight.isNaN()) incomingMaxHeight else maxHeight.coerceIn(minHeight, incomingMaxHeight)
        }
        val placeable = measurable.measure(ConstraintsFactory.create(minWidth, max(minWidth, maxWidth), minHeight, max(minHeight, maxHeight)))
        return scope.layout(placeable.width, placeable.height, EmptyMapHolder.instance, JobAction { (it as PlacementScope).placeRelative(placeable, 0, 0) })
    }
}

/** wrapContentSize: the content measured without the incoming minimums, centred in them. */
class WrapContentElement : NodeElement<WrapContentNode>() {
    override fun create() = WrapContentNode()

    override fun equals(other: Any?) = other is WrapContentElement

    override fun hashCode() = 1
}

class WrapContentNode : ModifierNode(), LayoutModifierNode {
    override fun measure(scope: LayoutScope, measurable: IntrinsicChild, constraints: Long): LayoutResult {
        val placeable = measurable.measure(ConstraintsUtils.loose(constraints))
        val width = ConstraintsUtils.constrainWidth(constraints, placeable.width)
        val height = ConstraintsUtils.constrainHeight(constraints, placeable.height)
        // Centres with integer halving: a spare 5 px puts the content at 2, where Compose's
        // Alignment.Center rounds 2.5 up to 3.
        return scope.layout(width, height, EmptyMapHolder.instance, JobAction {
            (it as PlacementScope).placeRelative(placeable, (width - placeable.width) / 2, (height - placeable.height) / 2)
        })
    }
}

/** offset(x, y) in dp, or offset { IntOffset } read at placement (offsetOf). */
data class OffsetElement(val x: Float, val y: Float, val offsetOf: ((Density) -> Long)?) : NodeElement<OffsetNode>() {
    override fun create() = OffsetNode(this)

    override fun update(node: ModifierNode) {
        (node as OffsetNode).element = this
    }
}

class OffsetNode(@JvmField var element: OffsetElement) : ModifierNode(), LayoutModifierNode {
    override fun measure(scope: LayoutScope, measurable: IntrinsicChild, constraints: Long): LayoutResult {
        val placeable = measurable.measure(constraints)
        return scope.layout(placeable.width, placeable.height, EmptyMapHolder.instance, JobAction {
            val offset = element.offsetOf?.invoke(scope) ?: IntSizes.pack(scope.roundToPx(element.x), scope.roundToPx(element.y))
            (it as PlacementScope).placeRelative(placeable, IntSizes.width(offset), IntSizes.height(offset))
        })
    }
}

class ZIndexNode(@JvmField var zIndex: Float) : ModifierNode()

/** Parent data for the parent's layout: a row/column weight (FloatValue), a box alignment, a layout id. */
open class ParentDataElement(private val data: Any?) : NodeElement<ParentDataNode>() {
    override fun create() = ParentDataNode(data)

    override fun update(node: ModifierNode) {
        (node as ParentDataNode).data = data
    }

    override fun equals(other: Any?) = other is ParentDataElement && other.data == data

    override fun hashCode() = data.hashCode()
}

class ParentDataNode(@JvmField var data: Any?) : ModifierNode(), ParentDataModifierNode {
    /**
     * Replaces the incoming parent data; Compose's weight node instead writes weight and fill into
     * an existing RowColumnParentData, keeping its other fields.
     */
    override fun modifyParentData(density: Density, parentData: Any?) = data
}

/** BoxScope.align: the child's alignment in its Box. */
class BoxChildDataElement(alignment: AlignmentBias) : ParentDataElement(alignment)

/** The id a child gives its parent's layout (Modifier.layoutId). */
data class LayoutId(@JvmField val id: Any?)

/** Draws the shape filled with color (background) or its outline stroked width px wide (border), under the content. */
data class ShapeFillElement(val color: Long, val shape: LayoutFactory, val strokeWidth: Float) : NodeElement<ShapeFillNode>() {
    override fun create() = ShapeFillNode(this)

    override fun update(node: ModifierNode) {
        (node as ShapeFillNode).element = this
    }
}

class ShapeFillNode(@JvmField var element: ShapeFillElement) : ModifierNode(), DrawModifierNode {
    override fun draw(scope: DrawingScope) {
        val e = element
        // A border 0 dp wide comes out as a filled shape, since strokeWidth 0 takes the background
        // branch; Compose draws 0 dp (Dp.Hairline) as a 1 px stroke.
        if (e.strokeWidth > 0f) {
            scope.drawContent()
            scope.drawShape(e.shape, e.color, scope.toPx(e.strokeWidth))
        } else {
            if (e.color != ThemeData.UNSPECIFIED) scope.drawShape(e.shape, e.color)
            scope.drawContent()
        }
    }
}

/**
 * graphicsLayer: the content drawn with alpha, moved down by translationY (px) and, with clip, clipped to shape.
 */
data class GraphicsLayerElement(val alpha: Float, val translationY: Float, val shape: LayoutFactory, val clip: Boolean) :
    NodeElement<GraphicsLayerNode>() {
    override fun create() = GraphicsLayerNode(this)

    override fun update(node: ModifierNode) {
        (node as GraphicsLayerNode).element = this
    }
}

class GraphicsLayerNode(@JvmField var element: GraphicsLayerElement) : ModifierNode(), DrawModifierNode {
    override fun draw(scope: DrawingScope) {
        val e = element
        val canvas: Canvas = scope.getDrawContext().getCanvas()
        val count = if (e.alpha < 1f) {
            canvas.saveLayerAlpha(null, (e.alpha.coerceIn(0f, 1f) * 255).toInt())
        } else {
            canvas.save()
        }
        canvas.translate(0f, e.translationY)
        if (e.clip) canvas.clipPath(scope.outlineOf(e.shape).path)
        if (e.alpha > 0f) scope.drawContent()
        canvas.restoreToCount(count)
    }
}

/** drawBehind: block(DrawScope) under the content; a drawWithCache block may give back the draw block to run. */
class DrawBehindElement(private val block: (Any?) -> Any?, private val cached: Boolean) : NodeElement<DrawBehindNode>() {
    override fun create() = DrawBehindNode(block, cached)

    override fun update(node: ModifierNode) {
        (node as DrawBehindNode).block = block
    }

    override fun equals(other: Any?) = other is DrawBehindElement && other.block === block && other.cached == cached

    override fun hashCode() = block.hashCode()
}

class DrawBehindNode(@JvmField var block: (Any?) -> Any?, private val cached: Boolean) : ModifierNode(), DrawModifierNode {
    override fun draw(scope: DrawingScope) {
        // The block runs on every draw; drawWithCache reruns it only when the size or state it
        // read changes and reuses its draw block in between.
        val draw = block(scope)
        if (cached && draw is Function1<*, *>) (draw as (Any?) -> Any?)(scope)
        scope.drawContent()
    }
}

/** Modifier.semantics: the text a node says (contentDescription, or a text's string). */
data class SemanticsElement(val text: CharSequence?) : NodeElement<SemanticsNode>() {
    override fun create() = SemanticsNode(this)

    override fun update(node: ModifierNode) {
        (node as SemanticsNode).element = this
    }
}

class SemanticsNode(@JvmField var element: SemanticsElement) : ModifierNode(), SemanticsModifierNode {
    override fun semanticsText() = element.text
}

/** Modifier builders for Kotlin callers: the same elements that PaddingKt, SizeKt and the other library-named builders make. */
object Elements {
    @JvmStatic
    fun nestedScroll(modifier: UiModifier, connection: NestedScrollConnection) = modifier.then(NestedScrollElement(connection))

    @JvmStatic
    fun padding(modifier: UiModifier, start: Float, top: Float, end: Float, bottom: Float) = modifier.then(PaddingElement(start, top, end, bottom))

    @JvmStatic
    fun size(modifier: UiModifier, width: Float, height: Float) = modifier.then(SizeElement(width, height, width, height, true))

    @JvmStatic
    fun offset(modifier: UiModifier, offsetOf: (Density) -> Long) = modifier.then(OffsetElement(0f, 0f, offsetOf))

    @JvmStatic
    fun weight(modifier: UiModifier, weight: Float, fill: Boolean) = modifier.then(ParentDataElement(FloatValue(weight, fill)))

    @JvmStatic
    fun layoutId(modifier: UiModifier, id: Any?) = modifier.then(ParentDataElement(LayoutId(id)))

    @JvmStatic
    fun background(modifier: UiModifier, color: Long, shape: LayoutFactory) = modifier.then(ShapeFillElement(color, shape, 0f))

    @JvmStatic
    fun border(modifier: UiModifier, width: Float, color: Long, shape: LayoutFactory) = modifier.then(ShapeFillElement(color, shape, width))

    @JvmStatic
    fun clip(modifier: UiModifier, shape: LayoutFactory) = modifier.then(GraphicsLayerElement(1f, 0f, shape, true))

    /**
     * Adds a layer even at alpha 1 and leaves clip off; Compose's Modifier.alpha returns the
     * modifier unchanged at 1 and otherwise uses a clipped graphicsLayer.
     */
    @JvmStatic
    fun alpha(modifier: UiModifier, alpha: Float) = modifier.then(GraphicsLayerElement(alpha, 0f, RectangleShape, false))

    @JvmStatic
    fun zIndex(modifier: UiModifier, zIndex: Float) = modifier.then(ZIndexElement(zIndex))

    @JvmStatic
    fun drawBehind(modifier: UiModifier, block: (Any?) -> Any?) = modifier.then(DrawBehindElement(block, false))

    @JvmStatic
    fun semantics(modifier: UiModifier, text: CharSequence?) = modifier.then(SemanticsElement(text))
}

/** Modifier.clip. */
object GraphicsModifiers {
    @JvmStatic
    fun clip(modifier: UiModifier, shape: LayoutFactory) = Elements.clip(modifier, shape)
}

object ClipModifiers {
    @JvmStatic
    fun clipToShape(modifier: UiModifier, shape: LayoutFactory) = Elements.clip(modifier, shape)
}

/** A shape's clip applied after a background of the same shape (withShape). */
object ModifierUtils {
    @JvmStatic
    fun withShape(modifier: UiModifier, shape: LayoutFactory) = Elements.clip(modifier, shape)
}

/** Modifier.paint(painter): sized by the painter's intrinsic size within the constraints, drawn with alpha. */
class PainterElement(private val painter: ImagePainter, private val alpha: Float) : NodeElement<PainterNode>() {
    override fun create() = PainterNode(painter, alpha)

    override fun update(node: ModifierNode) {
        (node as PainterNode).painter = painter
        node.alpha = alpha
    }

    override fun equals(other: Any?) = other is PainterElement && other.painter === painter && other.alpha == alpha

    override fun hashCode() = painter.hashCode() * 31 + alpha.hashCode()
}

class PainterNode(@JvmField var painter: ImagePainter, @JvmField var alpha: Float) : ModifierNode(), LayoutModifierNode, DrawModifierNode {
    override fun measure(scope: LayoutScope, measurable: IntrinsicChild, constraints: Long): LayoutResult {
        // Each side is constrained on its own, so intrinsic 200x100 in a 100x100 maximum gives
        // 100x100, where paint's ContentScale.Inside keeps the ratio at 100x50; no intrinsic size
        // gives 0 here, not the incoming constraints.
        val size = painter.intrinsicSize()
        val width = unpackX(size).let { if (it.isNaN()) 0 else it.roundToInt() }
        val height = unpackY(size).let { if (it.isNaN()) 0 else it.roundToInt() }
        val placeable = measurable.measure(
            ConstraintsFactory.fixed(ConstraintsUtils.constrainWidth(constraints, width), ConstraintsUtils.constrainHeight(constraints, height))
        )
        return scope.layout(placeable.width, placeable.height, EmptyMapHolder.instance, JobAction { (it as PlacementScope).place(placeable, 0, 0) })
    }

    override fun draw(scope: DrawingScope) {
        painter.draw(scope, alpha)
        scope.drawContent()
    }
}
