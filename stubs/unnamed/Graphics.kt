// Stand-in for Compose UI graphics: Color (packed long), geometry packing, shapes and outlines, brushes, painters
// and the DrawScope, drawn plainly on the Android canvas.
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.min

/** Offset/Size packing: x (width) in the high 32 bits, y (height) in the low ones, as raw float bits. */
internal fun packFloats(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

/** Offset packing (packOffset), the same as ComposeUtils.packFloats. */
object Geometry {
    @JvmStatic
    fun packOffset(x: Float, y: Float) = packFloats(x, y)

    /** onConsumedWindowInsetsChanged(block): no node here consumes insets, so there is no change to tell block of. */
    @JvmStatic
    fun pointerModifier(modifier: UiModifier, block: (Any?) -> Any?) = modifier as Modifier
}

internal fun unpackX(packed: Long) = Float.fromBits((packed shr 32).toInt())

internal fun unpackY(packed: Long) = Float.fromBits(packed.toInt())

/**
 * A Color box (the Color value class boxed) with the colour math on its companion. A Color is a packed long: an
 * sRGB colour is its ARGB int in the high 32 bits (colour space id 0 in the low bits); 16 is Color.Unspecified.
 */
class ThemeData(@JvmField val value: Long) {
    /** The same colour under the field names other files read it by. */
    @JvmField val colors = value
    @JvmField val colorValue = value

    override fun equals(other: Any?) = other is ThemeData && other.value == value

    override fun hashCode() = value.hashCode()

    override fun toString() = format(value)

    companion object {
        const val UNSPECIFIED = 16L
        const val DEFAULT_COLOR = UNSPECIFIED

        /** Color.Transparent: a top bar's container, an icon button's background, an uncollapsed bar's tint. */
        const val TRANSPARENT_TINT = 0L
        const val BAR_BACKGROUND = TRANSPARENT_TINT
        const val BUTTON_BACKGROUND = TRANSPARENT_TINT
        @JvmField val seed = 0

        /** The colour of an ARGB int. */
        @JvmStatic
        fun fromArgb(argb: Int) = argb.toLong() shl 32

        /** The ARGB int Android draws with. */
        @JvmStatic
        fun toArgb(color: Long) = (color ushr 32).toInt()

        @JvmStatic
        fun alpha(color: Long) = (toArgb(color) ushr 24) / 255f

        @JvmStatic
        fun red(color: Long) = ((toArgb(color) shr 16) and 0xFF) / 255f

        @JvmStatic
        fun green(color: Long) = ((toArgb(color) shr 8) and 0xFF) / 255f

        @JvmStatic
        fun blue(color: Long) = (toArgb(color) and 0xFF) / 255f

        /** The colour of components in 0..1. */
        @JvmStatic
        fun of(red: Float, green: Float, blue: Float, alpha: Float): Long {
            // Out-of-range components are clamped here. Compose's Color(red, green, blue, alpha)
            // rejects them with an exception.
            fun byte(component: Float) = (component.coerceIn(0f, 1f) * 255f + 0.5f).toInt()
            return fromArgb((byte(alpha) shl 24) or (byte(red) shl 16) or (byte(green) shl 8) or byte(blue))
        }

        @JvmStatic
        fun withAlpha(color: Long, alpha: Float) = of(red(color), green(color), blue(color), alpha)

        @JvmStatic
        fun copyWithAlpha(color: Long, alpha: Float) = withAlpha(color, alpha)

        @JvmStatic
        fun same(first: Long, second: Long) = first == second

        @JvmStatic
        fun equal(first: Long, second: Long) = first == second

        /** Every colour here is sRGB. */
        @JvmStatic
        fun colorSpace(color: Long) = ColorSpaceInfo.SRGB

        @JvmStatic
        fun colorSpaceOf(color: Long) = ColorSpaceInfo.SRGB

        // The colour comes back unchanged whatever space is asked for. Compose's Color.convert
        // transforms it into the target space.
        @JvmStatic
        fun convert(color: Long, space: ColorSpaceInfo) = color

        /** Relative luminance (sRGB, linearised). */
        @JvmStatic
        fun luminance(color: Long): Float {
            fun linear(c: Float) = if (c <= 0.04045f) c / 12.92f else Math.pow((c + 0.055) / 1.055, 2.4).toFloat()
            return (0.2126f * linear(red(color)) + 0.7152f * linear(green(color)) + 0.0722f * linear(blue(color))).coerceIn(0f, 1f)
        }

        @JvmStatic
        fun format(color: Long) = "Color(${red(color)}, ${green(color)}, ${blue(color)}, ${alpha(color)}, sRGB IEC61966-2.1)"
    }
}

/** Color(argb). */
object ColorUtils {
    @JvmStatic
    fun fromArgb(argb: Int) = ThemeData.fromArgb(argb)
}

/** ColorSpace: only sRGB here. */
class ColorSpaceInfo private constructor(@JvmField val id: Int, val isSrgb: Boolean) {
    companion object {
        @JvmField val SRGB = ColorSpaceInfo(0, true)
    }
}

/** Brush: paints a shape; a solid brush is one colour. */
open class FillBrush(@JvmField val color: Long) {
    open fun applyTo(paint: Paint) {
        paint.color = ThemeData.toArgb(color)
    }

    companion object {
        @JvmStatic
        fun of(color: Long) = FillBrush(color)

        /** DpSize(width, height) (R8 put it here), packed as an Offset is. */
        @JvmStatic
        fun of(width: Float, height: Float) = packFloats(width, height)
    }
}

/** Outline: the path (or rectangle) a shape gives for a size. */
class LayoutOutput(@JvmField val path: Path)

/** A shape given to renderBox. */
interface BoxShape : LayoutFactory

/** RectangleShape. */
object RectangleShape : BoxShape {
    override fun layout(packedValue: Long, measureInput: MeasureInput?, sizeComputer: SizeComputer) =
        LayoutOutput(Path().apply { addRect(0f, 0f, unpackX(packedValue), unpackY(packedValue), Path.Direction.CW) })
}

/** CornerSize: a corner radius in dp. */
class CornerSize(@JvmField val size: Float) {
    override fun equals(other: Any?) = other is CornerSize && other.size == size

    override fun hashCode() = size.hashCode()
}

/** RoundedCornerShape: corners in dp, clamped to half the shorter side. */
class RoundedCornerShape(
    @JvmField val topStart: CornerSize, @JvmField val topEnd: CornerSize,
    @JvmField val bottomEnd: CornerSize, @JvmField val bottomStart: CornerSize,
) : BoxShape {
    override fun layout(packedValue: Long, measureInput: MeasureInput?, sizeComputer: SizeComputer): LayoutOutput {
        val width = unpackX(packedValue)
        val height = unpackY(packedValue)
        val limit = min(width, height) / 2
        // Start corners are always drawn on the left, whatever the layout direction. Compose's
        // RoundedCornerShape puts them on the right for a right-to-left layout.
        fun radius(corner: CornerSize) = min(sizeComputer.toPx(corner.size), limit).let { floatArrayOf(it, it) }
        val radii = radius(topStart) + radius(topEnd) + radius(bottomEnd) + radius(bottomStart)
        return LayoutOutput(Path().apply { addRoundRect(RectF(0f, 0f, width, height), radii, Path.Direction.CW) })
    }

    override fun equals(other: Any?) = other is RoundedCornerShape && other.topStart == topStart && other.topEnd == topEnd &&
        other.bottomEnd == bottomEnd && other.bottomStart == bottomStart

    override fun hashCode() = ((topStart.hashCode() * 31 + topEnd.hashCode()) * 31 + bottomEnd.hashCode()) * 31 + bottomStart.hashCode()
}

/** RoundedCornerShape(radius) factories. */
object RoundedShapes {
    @JvmStatic
    fun roundedCorner(radius: Float) = CornerSize(radius).let { RoundedCornerShape(it, it, it, it) }
}

object ShapeFactory {
    @JvmStatic
    fun rounded(radius: Float) = RoundedShapes.roundedCorner(radius)
}

/** DrawTransform: transforms of the drawing context's canvas. */
class DrawTransform(private val context: DrawingContext) {
    /** Scales about pivot (a packed Offset). */
    fun scale(scaleX: Float, scaleY: Float, pivot: Long) = context.getCanvas().scale(scaleX, scaleY, unpackX(pivot), unpackY(pivot))

    fun translate(left: Float, top: Float) = context.getCanvas().translate(left, top)
}

/** DrawContext: the canvas and the size (packed Size) drawn in. */
class DrawingContext(private val canvas: Canvas, private var size: Long) {
    @JvmField val transform = DrawTransform(this)

    fun getCanvas() = canvas

    fun getSize() = size

    fun setSize(size: Long) {
        this.size = size
    }
}

/**
 * DrawScope (and ContentDrawScope): draws in a layout's bounds on the Android canvas; drawContent draws what is
 * inside the current draw node.
 */
class DrawingScope(
    canvas: Canvas, width: Int, height: Int, private val density: Density,
    private val layoutDirection: WritingDirection, private val content: () -> Unit,
) : Density {
    private val context = DrawingContext(canvas, packFloats(width.toFloat(), height.toFloat()))

    override fun density() = density.density()

    override fun fontScale() = density.fontScale()

    fun getDrawContext() = context

    fun getSize() = context.getSize()

    fun getLayoutDirection() = layoutDirection

    fun drawContent() = content()

    private fun paint(color: Long, alpha: Float, stroke: Float) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = ThemeData.toArgb(color)
        this.alpha = (this.alpha * alpha).toInt()
        if (stroke > 0f) {
            style = Paint.Style.STROKE
            strokeWidth = stroke
        }
    }

    /**
     * The default size is the whole size even when topLeft is not zero, so the rect can run past
     * the bounds. Compose's drawRect defaults to the size less topLeft. For example, a size of
     * 100x100 with topLeft (10, 10) draws 10..110 here but 10..100 in Compose.
     */
    @JvmOverloads
    fun drawRect(color: Long, topLeft: Long = 0L, size: Long = getSize(), alpha: Float = 1f) {
        val left = unpackX(topLeft)
        val top = unpackY(topLeft)
        context.getCanvas().drawRect(left, top, left + unpackX(size), top + unpackY(size), paint(color, alpha, 0f))
    }

    /**
     * As with drawRect, the default size ignores topLeft. Compose subtracts it.
     */
    @JvmOverloads
    fun drawRoundRect(color: Long, radius: Float, topLeft: Long = 0L, size: Long = getSize(), alpha: Float = 1f) {
        val left = unpackX(topLeft)
        val top = unpackY(topLeft)
        context.getCanvas().drawRoundRect(left, top, left + unpackX(size), top + unpackY(size), radius, radius, paint(color, alpha, 0f))
    }

    @JvmOverloads
    fun drawCircle(color: Long, radius: Float, center: Long, alpha: Float = 1f) =
        context.getCanvas().drawCircle(unpackX(center), unpackY(center), radius, paint(color, alpha, 0f))

    @JvmOverloads
    fun drawLine(color: Long, start: Long, end: Long, strokeWidth: Float, alpha: Float = 1f) =
        context.getCanvas().drawLine(unpackX(start), unpackY(start), unpackX(end), unpackY(end), paint(color, alpha, strokeWidth))

    fun drawPath(path: Path, color: Long) = context.getCanvas().drawPath(path, paint(color, 1f, 0f))

    /** Fills (or with stroke > 0, strokes) the outline of shape over the whole size. */
    @JvmOverloads
    fun drawShape(shape: LayoutFactory, color: Long, stroke: Float = 0f, alpha: Float = 1f) =
        context.getCanvas().drawPath(outlineOf(shape).path, paint(color, alpha, stroke))

    fun outlineOf(shape: LayoutFactory) = shape.layout(getSize(), layoutDirection, density as? SizeComputer ?: DensityValue(density(), fontScale()))
}

/** Painter: draws into a size on a draw scope; intrinsicSize is packed (Unspecified: NaN). */
abstract class ImagePainter {
    open fun intrinsicSize(): Long = packFloats(Float.NaN, Float.NaN)

    abstract fun draw(scope: DrawingScope, alpha: Float)
}

/** ColorPainter. */
class SolidColorPainter(@JvmField val color: Long) : ImagePainter() {
    override fun draw(scope: DrawingScope, alpha: Float) = scope.drawRect(color, alpha = alpha)
}

/** DrawablePainter: an Android drawable drawn into the bounds. */
class DrawableBackedPainter(@JvmField val drawable: Drawable) : ImagePainter() {
    /**
     * Only the width is checked. A drawable with a width of 0 or more but a height of -1 gives a
     * size with a height of -1. Accompanist's DrawablePainter gives Size.Unspecified unless both
     * are 0 or more.
     */
    override fun intrinsicSize(): Long =
        if (drawable.intrinsicWidth < 0) super.intrinsicSize() else packFloats(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())

    override fun draw(scope: DrawingScope, alpha: Float) {
        drawable.setBounds(0, 0, unpackX(scope.getSize()).toInt(), unpackY(scope.getSize()).toInt())
        drawable.alpha = (alpha * 255).toInt()
        drawable.draw(scope.getDrawContext().getCanvas())
    }
}

/** DrawablePainter helpers' holder (class-init trigger). */
object DrawablePainters {
    @JvmField val INSTANCE: Any = this
}

/** Offset boxed (value = packed), with the packed-Offset accessors. */
open class ValueWrapper(@JvmField val value: Long) {
    override fun equals(other: Any?) = other is ValueWrapper && other.value == value

    override fun hashCode() = value.hashCode()

    companion object {
        @JvmStatic
        fun xOf(packed: Long) = unpackX(packed)

        @JvmStatic
        fun yOf(packed: Long) = unpackY(packed)

        @JvmStatic
        fun getX(packed: Long) = unpackX(packed)

        @JvmStatic
        fun getY(packed: Long) = unpackY(packed)

        @JvmStatic
        fun unpackX(packed: Long) = Float.fromBits((packed shr 32).toInt())

        @JvmStatic
        fun unpackY(packed: Long) = Float.fromBits(packed.toInt())

        @JvmStatic
        fun getDistance(offset: Long) = kotlin.math.hypot(unpackX(offset), unpackY(offset))

        @JvmStatic
        fun minus(offset: Long, other: Long) = packFloats(unpackX(offset) - unpackX(other), unpackY(offset) - unpackY(other))
    }
}

/** An Offset as two floats. */
class FloatPair(@JvmField val x: Float, @JvmField val y: Float)

/** TextForegroundStyle: the colour (or brush) text is drawn with. */
interface ForegroundStyle : FamilyStyle {
    fun getValue(): Long

    fun getBrush(): FillBrush?

    fun getLuminance(): Float
}

/** A vector path: an Android path filled with color. */
class PathNode(@JvmField val path: Path, @JvmField val color: Long)

/** A vector group (GroupComponent): paths and groups drawn in order. */
class GroupNode {
    @JvmField val children = ArrayList<Any>()

    /**
     * Children are drawn with no group rotation, scale, translation or clip path, which Compose's
     * GroupComponent applies around its children.
     */
    fun draw(scope: DrawingScope) {
        for (child in children) {
            if (child is GroupNode) child.draw(scope) else scope.drawPath((child as PathNode).path, child.color)
        }
    }
}

/** VNode (the argument of a vector's invalidate callback). */
class ChangeEvent

/** VectorComponent: a group drawn scaled to the size it is drawn in; dirty until drawn. */
class VectorRenderer(@JvmField val root: GroupNode, @JvmField val invalidateCallback: Supplier) {
    @JvmField var dirty = true
    @JvmField var scaleX = 1f
    @JvmField var scaleY = 1f
}

/** Rect (geometry, px floats). */
open class BoundsRect(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float) {
    fun getWidth() = right - left

    fun getHeight() = bottom - top

    override fun equals(other: Any?) = other is BoundsRect && other.left == left && other.top == top && other.right == right && other.bottom == bottom

    override fun hashCode() = ((left.hashCode() * 31 + top.hashCode()) * 31 + right.hashCode()) * 31 + bottom.hashCode()
}

class Rect(left: Float, top: Float, right: Float, bottom: Float) : BoundsRect(left, top, right, bottom) {
    fun overlaps(other: Rect) = right > other.left && other.right > left && bottom > other.top && other.bottom > top

    /** The center (packed Offset). */
    fun getCenter() = packFloats((left + right) / 2, (top + bottom) / 2)
}

/** IntRect. */
class IntBounds(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int) {
    fun getWidth() = right - left

    fun getHeight() = bottom - top

    fun height() = getHeight()

    override fun equals(other: Any?) = other is IntBounds && other.left == left && other.top == top && other.right == right && other.bottom == bottom

    override fun hashCode() = ((left * 31 + top) * 31 + right) * 31 + bottom
}

/** Size's width and height (packed floats). */
object SizeOps {
    @JvmStatic
    fun width(size: Long) = unpackX(size)

    @JvmStatic
    fun height(size: Long) = unpackY(size)
}

/** IntOffset(x, y) and Int coerceIn. */
object MathHelpers {
    @JvmStatic
    fun packOffset(x: Int, y: Int) = IntSizes.pack(x, y)

    @JvmStatic
    fun clamp(value: Int, minimum: Int, maximum: Int) = value.coerceIn(minimum, maximum)
}

/** ScaleFactor(x, y) packed. */
object ScaleFactors {
    @JvmStatic
    fun of(x: Float, y: Float) = packFloats(x, y)
}

/** Velocity(x, y) packed, and boxed. */
object Velocities {
    @JvmStatic
    fun pack(x: Float, y: Float) = packFloats(x, y)
}

class VelocityValue(@JvmField val packed: Long)

/** ContentScale: the scale (packed ScaleFactor) a source size (packed Size) is drawn at in a destination size. */
interface ScaleRule {
    fun computeScale(srcSize: Long, dstSize: Long): Long
}

/** RoundRect: bounds and the four corner radii (CornerRadius packed x/y). */
class RoundRect(
    @JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float,
    @JvmField val topLeftCornerRadius: Long, @JvmField val topRightCornerRadius: Long, @JvmField val bottomRightCornerRadius: Long,
    @JvmField val bottomLeftCornerRadius: Long,
)

object CornerRadii {
    @JvmStatic
    fun getX(radius: Long) = unpackX(radius)

    @JvmStatic
    fun getY(radius: Long) = unpackY(radius)
}

/** Offset's x and y. */
object OffsetUtils {
    @JvmStatic
    fun getX(offset: Long) = unpackX(offset)

    @JvmStatic
    fun getY(offset: Long) = unpackY(offset)
}

/** Rect(offset, size), and RectF to Rect. */
object RectHelper {
    @JvmStatic
    fun toComposeRect(rect: android.graphics.RectF) = Rect(rect.left, rect.top, rect.right, rect.bottom)

    @JvmStatic
    fun intersectRect(offset: Long, size: Long) = Rect(unpackX(offset), unpackY(offset), unpackX(offset) + unpackX(size), unpackY(offset) + unpackY(size))
}
