// Stand-in for Compose UI's layout (Constraints, Density, MeasurePolicy/MeasureScope/Measurable/Placeable,
// LayoutNode and its coordinators) and foundation's Box/Row/Column policies, under the names the files use.
package unnamed

import android.graphics.Canvas
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/** LayoutDirection: the files' own enum WritingDirection (Ltr, Rtl). */
typealias LayoutDir = WritingDirection
typealias LayoutDirection = WritingDirection
typealias Direction = WritingDirection

/**
 * Constraints packed in a long: bits 0-1 pick how the 31 size bits split between width and height (13/18, 15/16,
 * 16/15, 18/13); then minWidth, minHeight, maxWidth + 1 and maxHeight + 1, where a stored 0 is unbounded.
 */
object ConstraintsFactory {
    const val INFINITY = Int.MAX_VALUE
    private val widthBits = intArrayOf(13, 15, 16, 18)

    internal fun widthBitsOf(constraints: Long) = widthBits[(constraints and 3).toInt()]

    private fun fits(size: Int, bits: Int) = size <= (1 shl bits) - 2

    /**
     * Unlike Compose's Constraints(), which requires non-negative minimums that are no greater
     * than their maximums, this factory checks neither. Its only failure is a width or height too
     * large for every bit split.
     */
    @JvmStatic
    fun create(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
        val width = if (maxWidth == INFINITY) minWidth else maxWidth
        val height = if (maxHeight == INFINITY) minHeight else maxHeight
        val mode = widthBits.indices.firstOrNull { fits(width, widthBits[it]) && fits(height, 31 - widthBits[it]) }
            ?: throw IllegalArgumentException("Can't represent a width of $width and height of $height in Constraints")
        val bits = widthBits[mode]
        val storedMaxWidth = if (maxWidth == INFINITY) 0L else maxWidth + 1L
        val storedMaxHeight = if (maxHeight == INFINITY) 0L else maxHeight + 1L
        return mode.toLong() or (minWidth.toLong() shl 2) or (minHeight.toLong() shl (2 + bits)) or
            (storedMaxWidth shl 33) or (storedMaxHeight shl (33 + bits))
    }

    /** The largest other dimension that can be stored together with size. */
    @JvmStatic
    fun maxAllowedFor(size: Int): Int {
        val bits = widthBits.firstOrNull { fits(size, it) } ?: throw IllegalArgumentException("Can't represent a size of $size in Constraints")
        return (1 shl (31 - bits)) - 2
    }

    @JvmStatic
    fun fixed(width: Int, height: Int) = create(width, width, height, height)

    internal fun field(constraints: Long, shift: Int, bits: Int) = ((constraints ushr shift) and ((1L shl bits) - 1)).toInt()
}

object ConstraintsUtils {
    @JvmStatic
    fun minWidth(constraints: Long) = ConstraintsFactory.field(constraints, 2, widthBits(constraints))

    @JvmStatic
    fun minHeight(constraints: Long) = ConstraintsFactory.field(constraints, 2 + widthBits(constraints), 31 - widthBits(constraints))

    @JvmStatic
    fun maxWidth(constraints: Long): Int {
        val stored = ConstraintsFactory.field(constraints, 33, widthBits(constraints))
        return if (stored == 0) ConstraintsFactory.INFINITY else stored - 1
    }

    @JvmStatic
    fun maxHeight(constraints: Long): Int {
        val stored = ConstraintsFactory.field(constraints, 33 + widthBits(constraints), 31 - widthBits(constraints))
        return if (stored == 0) ConstraintsFactory.INFINITY else stored - 1
    }

    private fun widthBits(constraints: Long) = ConstraintsFactory.widthBitsOf(constraints)

    internal fun constrainWidth(constraints: Long, width: Int) = width.coerceIn(minWidth(constraints), maxWidth(constraints))

    internal fun constrainHeight(constraints: Long, height: Int) = height.coerceIn(minHeight(constraints), maxHeight(constraints))

    /** The constraints shrunk by horizontal and vertical (padding), never below 0. */
    internal fun offset(constraints: Long, horizontal: Int, vertical: Int): Long {
        // Subtracts the amounts, clamping at 0 and leaving unbounded sizes alone. Compose's
        // Constraints.offset adds its arguments instead, so callers there pass padding as negative
        // values.
        fun shrink(size: Int, by: Int) = if (size == ConstraintsFactory.INFINITY) size else max(0, size - by)
        return ConstraintsFactory.create(
            shrink(minWidth(constraints), horizontal), shrink(maxWidth(constraints), horizontal),
            shrink(minHeight(constraints), vertical), shrink(maxHeight(constraints), vertical),
        )
    }

    /** The constraints with the minimums dropped. */
    internal fun loose(constraints: Long) = ConstraintsFactory.create(0, maxWidth(constraints), 0, maxHeight(constraints))
}

/** Density: pixels per dp and the font scale, with the conversions the files call. */
interface Density {
    fun density(): Float

    /**
     * Defaults to 1 in this stub, whereas Compose's Density leaves fontScale for every
     * implementation to supply.
     */
    fun fontScale(): Float = 1f

    fun toPx(dp: Float) = dp * density()

    fun dpToPx(dp: Float) = toPx(dp)

    fun roundToPx(dp: Float): Int {
        val px = toPx(dp)
        return if (px.isInfinite()) ConstraintsFactory.INFINITY else px.roundToInt()
    }

    fun toDp(px: Float) = px / density()
}

typealias ScreenDensity = Density

/** Density.density as a property (DumpController reads it so). */
val Density.density get() = density()

interface DensityInfo : Density

/** IntrinsicMeasureScope. */
interface DensityScope : DensityInfo

interface PixelDensity : Density

/** Density as Shape.createOutline takes it. */
interface SizeComputer : Density

/** The Density of a display (LocalDensity's value). */
class DensityValue(private val density: Float, private val fontScale: Float) : DensityScope, PixelDensity, SizeComputer {
    override fun density() = density

    override fun fontScale() = fontScale

    override fun equals(other: Any?) = other is DensityValue && other.density == density && other.fontScale == fontScale

    override fun hashCode() = density.hashCode() * 31 + fontScale.hashCode()
}

/** LayoutDirection as Shape.createOutline takes it. */
interface MeasureInput

/** MeasureResult: the alignment lines, placeChildren, the width and height, and the rulers. */
interface LayoutResult {
    fun getAlignmentLines(): Map<*, *>

    fun placeChildren()

    fun getWidth(): Int

    fun getHeight(): Int

    fun getRulers(): ((Any?) -> Any?)?
}

/** An empty alignment-line map (emptyMap). */
object EmptyMapHolder {
    @JvmField val instance: Map<Any?, Int> = emptyMap()
}

/** Placeable: a measured size, placed by its parent through a PlacementScope. */
abstract class PlaceableItem {
    @JvmField var width = 0
    @JvmField var height = 0

    /** Puts this at (x, y) in the parent's coordinates; zIndex orders drawing among siblings. */
    abstract fun placeAt(x: Int, y: Int, zIndex: Float)
}

/** Placeable.PlacementScope: places children, mirrored in Rtl by placeRelative. */
open class PlacementScope(@JvmField val parentWidth: Int, @JvmField val layoutDirection: WritingDirection) {
    @JvmOverloads
    fun place(placeable: PlaceableItem, x: Int, y: Int, zIndex: Float = 0f) = placeable.placeAt(x, y, zIndex)

    /**
     * Mirrors whenever the direction is Rtl, even when parentWidth is 0, which gives -width - x.
     * Compose's placeRelative places unmirrored when the parent's width is 0.
     */
    @JvmOverloads
    fun placeRelative(placeable: PlaceableItem, x: Int, y: Int, zIndex: Float = 0f) =
        place(placeable, if (layoutDirection == WritingDirection.Ltr) x else parentWidth - placeable.width - x, y, zIndex)
}

/** A placeable that measures (LookaheadCapablePlaceable), with its placement scope. */
abstract class LookaheadCapablePlaceable : PlaceableItem() {
    @JvmField var placementScope: PlacementScope = PlacementScope(0, WritingDirection.Ltr)
}

/** Measurable.parentData. */
interface DataSource {
    fun data(): Any?
}

/** IntrinsicMeasurable (and Measurable: measure). */
interface IntrinsicChild : DataSource {
    fun measure(constraints: Long): PlaceableItem

    fun minWidthForHeight(height: Int): Int

    fun maxWidthForHeight(height: Int): Int

    fun minHeightForWidth(width: Int): Int

    fun maxHeightForWidth(width: Int): Int
}

/** RowColumnParentData: value = weight, fill = whether the weighted child fills its share. */
class FloatValue(@JvmField val value: Float, @JvmField val fill: Boolean)

/** MeasureScope. */
interface LayoutScope : DensityScope {
    fun getLayoutDirection(): WritingDirection

    /** The measure result of a layout of width x height whose placement block places its children. */
    fun layout(width: Int, height: Int, alignmentLines: Map<*, *>, placement: (Any?) -> Any?): LayoutResult
}

/** MeasurePolicy: measure, and intrinsic sizes that by default measure the children with loose constraints. */
interface LayoutPolicy {
    fun measure(scope: LayoutScope, list: List<*>, constraints: Long): LayoutResult

    fun minIntrinsicWidth(densityScope: DensityScope, list: List<*>, available: Int) =
        intrinsic(densityScope, list, ConstraintsFactory.create(0, ConstraintsFactory.INFINITY, 0, available)).getWidth()

    /**
     * Returns the same value as the minimum, by measuring with loose constraints. Compose's
     * default MeasurePolicy asks the children for their max intrinsic widths instead, so its
     * minimum and maximum can differ. The same holds for maxIntrinsicHeight.
     */
    fun maxIntrinsicWidth(densityScope: DensityScope, list: List<*>, available: Int) = minIntrinsicWidth(densityScope, list, available)

    fun minIntrinsicHeight(densityScope: DensityScope, list: List<*>, available: Int) =
        intrinsic(densityScope, list, ConstraintsFactory.create(0, available, 0, ConstraintsFactory.INFINITY)).getHeight()

    fun maxIntrinsicHeight(densityScope: DensityScope, list: List<*>, available: Int) = minIntrinsicHeight(densityScope, list, available)

    /**
     * Measures the children for real through measure. The scope must also be a LayoutScope, or the
     * cast throws ClassCastException. Compose's default intrinsics work through the children's
     * intrinsic sizes and never measure them.
     */
    private fun intrinsic(densityScope: DensityScope, list: List<*>, constraints: Long) = measure(densityScope as LayoutScope, list, constraints)
}

interface LayoutMeasurePolicy : LayoutPolicy

/** Alignment: where a box of size sits in space (both packed IntSize), as a packed IntOffset. */
interface Alignment {
    fun align(size: Long, space: Long, layoutDirection: WritingDirection): Long
}

/** BiasAlignment: -1 start/top, 0 centre, 1 end/bottom. */
class AlignmentBias(@JvmField val horizontalBias: Float, @JvmField val verticalBias: Float) : Alignment {
    override fun align(size: Long, space: Long, layoutDirection: WritingDirection): Long {
        val bias = if (layoutDirection == WritingDirection.Ltr) horizontalBias else -horizontalBias
        val x = ((IntSizes.width(space) - IntSizes.width(size)) / 2f * (1 + bias)).roundToInt()
        val y = ((IntSizes.height(space) - IntSizes.height(size)) / 2f * (1 + verticalBias)).roundToInt()
        return IntSizes.pack(x, y)
    }

    override fun equals(other: Any?) = other is AlignmentBias && other.horizontalBias == horizontalBias && other.verticalBias == verticalBias

    override fun hashCode() = horizontalBias.hashCode() * 31 + verticalBias.hashCode()
}

/** Alignment.Vertical (BiasAlignment.Vertical). */
class VerticalAlignment(@JvmField val bias: Float) {
    fun align(size: Int, space: Int) = ((space - size) / 2f * (1 + bias)).roundToInt()

    override fun equals(other: Any?) = other is VerticalAlignment && other.bias == bias

    override fun hashCode() = bias.hashCode()
}

/** Alignment.Horizontal (BiasAlignment.Horizontal). */
class HorizontalAlignment(@JvmField val bias: Float) : ThemeTypography {
    fun align(size: Int, space: Int, layoutDirection: WritingDirection) =
        ((space - size) / 2f * (1 + if (layoutDirection == WritingDirection.Ltr) bias else -bias)).roundToInt()

    override fun equals(other: Any?) = other is HorizontalAlignment && other.bias == bias

    override fun hashCode() = bias.hashCode()
}

/** Alignment.Companion. */
/** Mixed holder: Box's default alignment and MonotonicFrameClock's key. */
object UiConstants {
    @JvmField val BOX_ALIGNMENT = Alignments.topStart
    @JvmField val FRAME_CLOCK_KEY = FrameClock.Key
}

object Alignments {
    @JvmField val topStart = AlignmentBias(-1f, -1f)
    @JvmField val topCenter = AlignmentBias(0f, -1f)
    @JvmField val centerStart = AlignmentBias(-1f, 0f)
    @JvmField val center = AlignmentBias(0f, 0f)
    @JvmField val DEFAULT_ALIGNMENT = topStart
    @JvmField val defaultAlignment = topStart
    @JvmField val top = VerticalAlignment(-1f)
    @JvmField val centerVertically = VerticalAlignment(0f)
    @JvmField val bottom = VerticalAlignment(1f)
    @JvmField val ROW_ALIGNMENT = centerVertically
    @JvmField val start = HorizontalAlignment(-1f)
    @JvmField val centerHorizontally = HorizontalAlignment(0f)
}

/** IntSize and IntOffset packed in a long: x (width) high, y (height) low. */
object IntSizes {
    @JvmStatic
    fun pack(x: Int, y: Int) = (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)

    @JvmStatic
    fun width(packed: Long) = (packed shr 32).toInt()

    @JvmStatic
    fun height(packed: Long) = packed.toInt()
}

/** Arrangement.Horizontal: spacing between children, and their positions (arrange). */
interface HorizontalArrangement {
    fun getSpacing(): Float

    fun arrange(density: Density, totalSize: Int, sizes: IntArray, layoutDirection: WritingDirection, outPositions: IntArray)
}

/** Arrangement.Vertical. */
interface VerticalArrangement : ThemeColors {
    fun getSpacing(): Float

    fun arrange(density: Density, totalSize: Int, sizes: IntArray, outPositions: IntArray)
}

/** Arrangement.HorizontalOrVertical. */
interface ArrangementSpec : HorizontalArrangement, VerticalArrangement {
    override fun arrange(density: Density, totalSize: Int, sizes: IntArray, outPositions: IntArray) =
        arrange(density, totalSize, sizes, WritingDirection.Ltr, outPositions)
}

/** Arrangement.spacedBy(space): children one after the other from the start, space dp apart. */
open class SpacedArrangement(private val space: Float) : ArrangementSpec {
    override fun getSpacing() = space

    /**
     * Positions are never clamped, so children that overflow get positions past totalSize. For
     * example, with totalSize 100, sizes 60 and 60 and no gap, Ltr gives 0 and 60. Compose's
     * spacedBy keeps each position at most totalSize minus the child's size, which would give 0
     * and 40.
     */
    override fun arrange(density: Density, totalSize: Int, sizes: IntArray, layoutDirection: WritingDirection, outPositions: IntArray) {
        val gap = density.roundToPx(space)
        var position = 0
        for (i in sizes.indices) {
            outPositions[i] = if (layoutDirection == WritingDirection.Ltr) position else totalSize - position - sizes[i]
            position += sizes[i] + gap
        }
    }

    override fun equals(other: Any?) = other is SpacedArrangement && other.space == space

    override fun hashCode() = space.hashCode()

    override fun toString() = "Arrangement#spacedAligned($space)"
}

/** Arrangement: DEFAULT = Start (Top for columns). */
object Arrangements {
    @JvmField val DEFAULT: ArrangementSpec = SpacedArrangement(0f)
}

/**
 * RowColumnMeasurePolicy's shared measure: fixed children first, then weighted ones share what is left; the main
 * positions come from the policy's arrangement (populateMainAxisPositions) and placement from its placeHelper.
 */
object RowColumnHelpers {
    @JvmStatic
    fun measure(
        policy: TextLayoutSolver, mainMin: Int, crossMin: Int, mainMax: Int, crossMax: Int, spacing: Int,
        scope: LayoutScope, list: List<*>, placeables: Array<PlaceableItem?>, size: Int,
    ): LayoutResult {
        var fixedSpace = 0
        var crossSize = 0
        var totalWeight = 0f
        val unbounded = mainMax == ConstraintsFactory.INFINITY
        for (i in 0 until size) {
            val child = list[i] as IntrinsicChild
            val weight = CommonUtils.getValueOrZero(CommonUtils.findTypedValue(child))
            if (weight > 0f) {
                totalWeight += weight
                continue
            }
            val remaining = if (unbounded) mainMax else max(0, mainMax - fixedSpace)
            val placeable = child.measure(policy.createConstraints(0, remaining, crossMax, false))
            placeables[i] = placeable
            fixedSpace += policy.mainAxisSize(placeable) + if (i < size - 1) spacing else 0
            crossSize = max(crossSize, policy.crossAxisSize(placeable))
        }
        if (totalWeight > 0f && !unbounded) {
            // The spacing after each weighted child (but the last) is not theirs to share.
            val weightedSpacing = (0 until size - 1).count { CommonUtils.getValueOrZero(CommonUtils.findTypedValue(list[it] as IntrinsicChild)) > 0f } * spacing
            val share = max(0, mainMax - fixedSpace - weightedSpacing) / totalWeight
            for (i in 0 until size) {
                val child = list[i] as IntrinsicChild
                val weight = CommonUtils.getValueOrZero(CommonUtils.findTypedValue(child))
                if (weight <= 0f) continue
                // Each share is rounded on its own, so the weighted sizes can miss the space by a
                // few pixels. For example, 100 px over three weights of 1 gives 33 each, 99 in
                // all. Compose hands the rounding remainder out one pixel per child so that the
                // sum is exact.
                val main = (share * weight).roundToInt()
                val fill = (child.data() as FloatValue).fill
                val placeable = child.measure(policy.createConstraints(if (fill) main else 0, main, crossMax, false))
                placeables[i] = placeable
                fixedSpace += policy.mainAxisSize(placeable) + if (i < size - 1) spacing else 0
                crossSize = max(crossSize, policy.crossAxisSize(placeable))
            }
        }
        val mainSize = max(fixedSpace, mainMin).let { if (totalWeight > 0f && !unbounded) max(it, mainMax) else it }
        val cross = max(crossSize, crossMin)
        val sizes = IntArray(size) { placeables[it]?.let(policy::mainAxisSize) ?: 0 }
        val positions = IntArray(size)
        policy.populateMainAxisPositions(mainSize, scope, sizes, positions)
        @Suppress("UNCHECKED_CAST")
        return policy.placeHelper(placeables as Array<PlaceableItem>, scope, positions, mainSize, cross)
    }
}

/**
 * The placement block of the row/column policies: kind 3 places a row's children at their main positions, aligned
 * vertically by the row's alignment; kind 4 does the same for a column.
 */
class LayoutLambda(
    private val placeables: Array<PlaceableItem>, private val policy: Any, private val crossSize: Int,
    private val positions: IntArray, private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as PlacementScope
        for (i in placeables.indices) {
            val placeable = placeables[i]
            if (kind == 3) {
                scope.place(placeable, positions[i], (policy as RowMeasurePolicy).verticalAlignment.align(placeable.height, crossSize))
            } else {
                val x = (policy as ColumnPolicy).horizontalAlignment.align(placeable.width, crossSize, scope.layoutDirection)
                scope.place(placeable, x, positions[i])
            }
        }
        return UnitValue.INSTANCE
    }
}

/** ColumnMeasurePolicy: the column counterpart of RowMeasurePolicy. */
open class ColumnPolicy(
    @JvmField val verticalArrangement: VerticalArrangement,
    @JvmField val horizontalAlignment: HorizontalAlignment,
) : LayoutMeasurePolicy, TextLayoutSolver {
    override fun measure(scope: LayoutScope, list: List<*>, constraints: Long): LayoutResult = RowColumnHelpers.measure(
        this, ConstraintsUtils.minHeight(constraints), ConstraintsUtils.minWidth(constraints), ConstraintsUtils.maxHeight(constraints),
        ConstraintsUtils.maxWidth(constraints), scope.roundToPx(verticalArrangement.getSpacing()), scope, list, arrayOfNulls(list.size), list.size,
    )

    override fun placeHelper(placeables: Array<PlaceableItem>, scope: LayoutScope, positions: IntArray, mainSize: Int, crossSize: Int) =
        scope.layout(crossSize, mainSize, EmptyMapHolder.instance, LayoutLambda(placeables, this, crossSize, positions, 4))

    override fun mainAxisSize(placeable: PlaceableItem) = placeable.height

    override fun crossAxisSize(placeable: PlaceableItem) = placeable.width

    override fun populateMainAxisPositions(totalSize: Int, scope: LayoutScope, sizes: IntArray, outPositions: IntArray) = verticalArrangement.arrange(scope, totalSize, sizes, outPositions)

    /**
     * clampToLimit is ignored and the cross minimum is always 0, so a size too large to pack
     * throws. Compose's column, when asked to prioritize, builds such constraints with
     * fitPrioritizingHeight instead of plain Constraints.
     */
    override fun createConstraints(minMain: Int, maxMain: Int, maxCross: Int, clampToLimit: Boolean) = ConstraintsFactory.create(0, maxCross, minMain, maxMain)

    override fun equals(other: Any?) =
        other is ColumnPolicy && other.verticalArrangement == verticalArrangement && other.horizontalAlignment == horizontalAlignment

    override fun hashCode() = verticalArrangement.hashCode() * 31 + horizontalAlignment.hashCode()
}

/**
 * Box's policy: children stacked, each placed by its own alignment (BoxChildDataElement) or the box's; with
 * propagateMinConstraints the children get the box's minimum size too.
 */
class BoxMeasurePolicy(private val alignment: Alignment, private val propagateMinConstraints: Boolean) : LayoutMeasurePolicy {
    override fun measure(scope: LayoutScope, list: List<*>, constraints: Long): LayoutResult {
        val childConstraints = if (propagateMinConstraints) constraints else ConstraintsUtils.loose(constraints)
        val placeables = list.map { (it as IntrinsicChild).measure(childConstraints) }
        val width = max(ConstraintsUtils.minWidth(constraints), placeables.maxOfOrNull { it.width } ?: 0)
        val height = max(ConstraintsUtils.minHeight(constraints), placeables.maxOfOrNull { it.height } ?: 0)
        return scope.layout(width, height, EmptyMapHolder.instance, JobAction { placement ->
            for (i in placeables.indices) {
                val placeable = placeables[i]
                // A child's parent data counts as its alignment only when it is an AlignmentBias,
                // and matchParentSize is not supported. In Compose, children marked
                // matchParentSize are measured after the others, at the box's final size.
                val own = (list[i] as DataSource).data() as? AlignmentBias ?: alignment
                val position = own.align(IntSizes.pack(placeable.width, placeable.height), IntSizes.pack(width, height), scope.getLayoutDirection())
                (placement as PlacementScope).place(placeable, IntSizes.width(position), IntSizes.height(position))
            }
            UnitValue.INSTANCE
        })
    }

    override fun equals(other: Any?) =
        other is BoxMeasurePolicy && other.alignment == alignment && other.propagateMinConstraints == propagateMinConstraints

    override fun hashCode() = alignment.hashCode() * 31 + propagateMinConstraints.hashCode()
}

/** BoxKt: the Box policies, and box (an empty Box). */
object BoxLayouts {
    @JvmStatic
    fun policyFor(alignment: Alignment, propagateMinConstraints: Boolean): LayoutMeasurePolicy = BoxMeasurePolicy(alignment, propagateMinConstraints)

    @JvmStatic
    fun boxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean) = policyFor(alignment, propagateMinConstraints)

    /** Box(modifier) with no content. */
    @JvmStatic
    fun box(modifier: UiModifier, composer: Composer, changed: Int) = Layouts.layout(modifier, policyFor(Alignments.topStart, false), composer) {}
}

object BoxPolicies {
    @JvmStatic
    fun policyFor(alignment: Alignment, propagateMinConstraints: Boolean) = BoxLayouts.policyFor(alignment, propagateMinConstraints)

    @JvmStatic
    fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean) = BoxLayouts.policyFor(alignment, propagateMinConstraints)
}

/** rowMeasurePolicy(arrangement, alignment), remembered per call site. */
object RowPolicies {
    @JvmStatic
    fun rowMeasurePolicy(arrangement: HorizontalArrangement, alignment: VerticalAlignment, composer: Composer, changed: Int): RowMeasurePolicy {
        val invalid = composer.changed(arrangement) or composer.changed(alignment)
        var policy = composer.rememberedValue()
        if (invalid || policy === ComposerEmpty.VALUE) {
            policy = RowMeasurePolicy(arrangement, alignment)
            composer.updateRememberedValue(policy)
        }
        return policy as RowMeasurePolicy
    }
}

/**
 * The Layout composable, as the files write it out: a reusable node group with the policy, locals, key hash and
 * materialized modifier set on the node, then content composed inside it.
 */
object Layouts {
    @JvmStatic
    fun layout(modifier: UiModifier, policy: LayoutPolicy, composer: Composer, content: (Composer) -> Unit) {
        val keyHash = composer.compoundKeyHash
        val locals = composer.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(composer, modifier)
        composer.startReusableNode()
        if (composer.inserting) composer.createNode(NodeSetters.CONSTRUCTOR) else composer.useNode()
        set(composer, NodeSetters.SET_MEASURE_POLICY, policy)
        set(composer, NodeSetters.SET_LOCALS, locals)
        if (composer.inserting || composer.rememberedValue() != keyHash) Preconditions.applyCompositeKeyHash(keyHash, composer, keyHash, NodeSetters.SET_COMPOSITE_KEY_HASH)
        set(composer, NodeSetters.SET_MODIFIER, materialized)
        content(composer)
        composer.endNode(true)
    }

    /** Updater.set: block(node, value) when value differs from the one remembered. */
    @JvmStatic
    fun set(composer: Composer, block: Function2<*, *, *>, value: Any?) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, block)
        }
    }

    /** Row { content } / Column { content } / Box { content } for Kotlin callers. */
    @JvmStatic
    fun row(modifier: UiModifier, arrangement: HorizontalArrangement, alignment: VerticalAlignment, composer: Composer, content: (Composer) -> Unit) =
        layout(modifier, RowPolicies.rowMeasurePolicy(arrangement, alignment, composer, 0), composer, content)

    @JvmStatic
    fun column(modifier: UiModifier, arrangement: VerticalArrangement, alignment: HorizontalAlignment, composer: Composer, content: (Composer) -> Unit) =
        layout(modifier, ColumnPolicy(arrangement, alignment), composer, content)

    @JvmStatic
    fun box(modifier: UiModifier, alignment: Alignment, composer: Composer, content: (Composer) -> Unit) =
        layout(modifier, BoxLayouts.policyFor(alignment, false), composer, content)
}
