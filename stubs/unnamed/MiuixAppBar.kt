// Stand-in for miuix's top app bar state and scroll behavior, the bar's layout (navigation icon, title, actions,
// large title), its side effect and slot lambdas; and a float state (MutableFloatState) they keep offsets in.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.max
import kotlin.math.roundToInt

/** MutableFloatState: floatValue/setFloatValue. */
class FloatState(value: Float) : SnapshotMutableStateImpl(value, MarkerObject.DEFAULT_POLICY) {
    fun floatValue() = getValue() as Float

    fun setFloatValue(value: Float) = setValue(value)
}

/**
 * TopAppBarState: heightOffsetLimit (px, negative: how far the large title area may collapse), heightOffset
 * (between the limit and 0) and the content offset; collapsedFraction is heightOffset / limit.
 */
open class AppBarState(initialHeightOffsetLimit: Float, initialHeightOffset: Float, initialContentOffset: Float) {
    @JvmField val heightOffsetLimit = FloatState(initialHeightOffsetLimit)
    @JvmField val heightOffset = FloatState(initialHeightOffset)
    @JvmField val contentOffset = FloatState(initialContentOffset)

    /** Sets heightOffset, kept between the limit and 0. */
    fun setHeightOffset(offset: Float) = heightOffset.setFloatValue(offset.coerceIn(heightOffsetLimit.floatValue(), 0f))

    fun collapsedFraction() = if (heightOffsetLimit.floatValue() != 0f) heightOffset.floatValue() / heightOffsetLimit.floatValue() else 0f

    companion object {
        /** Saves the three floats. */
        @JvmField val SAVER = Saver(
            BinaryFunction { _, state -> (state as AppBarState).let { arrayListOf(it.heightOffsetLimit.floatValue(), it.heightOffset.floatValue(), it.contentOffset.floatValue()) } },
            JobAction { saved -> (saved as List<*>).let { AppBarState(it[0] as Float, it[1] as Float, it[2] as Float) } },
        )
    }
}

typealias ScrollBarState = AppBarState

/** TopAppBarState(initialHeightOffsetLimit, initialHeightOffset, initialContentOffset) as its default is built. */
class FloatTriple(heightOffsetLimit: Float, heightOffset: Float, contentOffset: Float) : AppBarState(heightOffsetLimit, heightOffset, contentOffset)

/** The animation spec a collapsed bar snaps with (an AnimationSpec) and the decay it flings with. */
typealias SnapSpec = AnimationSpecBase

interface FlingSpec

/** ScrollBehavior: the bar state it moves. */
interface ScrollBehavior {
    val state: AppBarState
}

/** The scroll behavior as the main screen hands it to its top bar. */
interface BarColors : ScrollBehavior

/**
 * miuix's exitUntilCollapsed behavior: the state with the specs it snaps and flings with, and canScroll. Its
 * connection, while canScroll(), collapses the bar with a drag up before the content scrolls, expands it with what
 * of a drag down the content (back at its top) leaves, and settles it on release (AppBars.settleOffset).
 */
class CollapseBehavior(
    override val state: AppBarState, @JvmField val snapAnimationSpec: SnapSpec?, @JvmField val flingAnimationSpec: FlingSpec?,
    @JvmField val canScroll: Action,
) : BarColors {
    @JvmField val nestedScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(available: Float) = if (available < 0f && canScroll() == true) offsetBy(available) else 0f

        override fun onPostScroll(consumed: Float, available: Float) = if (available > 0f && canScroll() == true) offsetBy(available) else 0f

        override suspend fun onPostFling(consumed: Float, available: Float): Any? =
            AppBars.settleOffset(state, available, flingAnimationSpec, snapAnimationSpec)
    }

    /** Moves heightOffset by delta, within its bounds; what it moved. */
    private fun offsetBy(delta: Float): Float {
        val old = state.heightOffset.floatValue()
        state.setHeightOffset(old + delta)
        return state.heightOffset.floatValue() - old
    }
}

/** The top bar layout's state: its scroll behavior. */
class AppBarLayoutState(@JvmField val scrollBehavior: ScrollBehavior?) {
    override fun equals(other: Any?) = other is AppBarLayoutState && other.scrollBehavior == scrollBehavior

    override fun hashCode() = scrollBehavior.hashCode()
}

/**
 * The top bar's measure policy over its four slots (by layout id): a 56 dp row with the navigation icon at the
 * start, the title after it and the action icons at the end; below it the large title's area, 48 dp shrunk by the
 * state's heightOffset, the large title at its bottom.
 */
class AppBarMeasurePolicy(private val kind: Int, private val layoutState: AppBarLayoutState) : LayoutPolicy {
    override fun measure(scope: LayoutScope, list: List<*>, constraints: Long): LayoutResult {
        fun slot(id: String) = list.first { ((it as IntrinsicChild).data() as? LayoutId)?.id == id } as IntrinsicChild
        val width = ConstraintsUtils.maxWidth(constraints)
        val loose = ConstraintsFactory.create(0, width, 0, ConstraintsUtils.maxHeight(constraints))
        val navigation = slot("navigationIcon").measure(loose)
        val actions = slot("actionIcons").measure(loose)
        val title = slot("title").measure(ConstraintsFactory.create(0, max(0, width - navigation.width - actions.width), 0, ConstraintsUtils.maxHeight(constraints)))
        val largeTitle = slot("largeTitle").measure(loose)
        val row = scope.roundToPx(56f)
        val offset = layoutState.scrollBehavior?.state?.heightOffset?.floatValue() ?: 0f
        val area = max(0, scope.roundToPx(48f) + offset.roundToInt())
        val height = ConstraintsUtils.constrainHeight(constraints, row + area)
        return scope.layout(width, height, EmptyMapHolder.instance, JobAction {
            val placement = it as PlacementScope
            placement.placeRelative(navigation, 0, (row - navigation.height) / 2)
            placement.placeRelative(title, navigation.width, (row - title.height) / 2)
            placement.placeRelative(actions, width - actions.width, (row - actions.height) / 2)
            placement.placeRelative(largeTitle, 0, row + area - largeTitle.height)
            UnitValue.INSTANCE
        })
    }
}

/** The bar's default navigation icon: none. */
object DefaultSlots {
    @JvmField val emptyIcon = ComposeFunction { _, _ -> UnitValue.INSTANCE }
}

/** The bar's side effect: the large title area collapses by at most its height (heightState, px). */
class ScrollHeightEffect(private val scrollBehavior: ScrollBehavior, private val heightState: ValueProvider, kind: Int) : EffectBlock, () -> Any? {
    override fun invoke(): Any? {
        scrollBehavior.state.heightOffsetLimit.setFloatValue(-(heightState.getValue() as Float))
        return UnitValue.INSTANCE
    }

    override fun invoke(p1: Any?, p2: Any?) = invoke()
}

/** The bar's action icons in a row, centred vertically. */
class ActionsRow(private val actions: ComposeFunction, kind: Int) : ComposeFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        Layouts.row(ModifierCompanion.INSTANCE, Arrangements.DEFAULT, Alignments.centerVertically, p1 as Composer) { actions.invoke(it, 0) }
        return UnitValue.INSTANCE
    }
}

/** Starts a pointerInput block's suspend body on the receiver with the continuation it was given. */
@Suppress("UNCHECKED_CAST")
internal fun <S> startPointerBlock(receiver: S, continuation: Any?, body: suspend (S) -> Unit): Any? =
    body.startCoroutineUninterceptedOrReturn(receiver, continuation as Continuation<Unit>)

/** The bar's pointer input: drags on the bar are consumed, so they move nothing under it. */
class ConsumeTouches(kind: Int, completion: Any?) : Callback2 {
    override fun invoke(p1: Any?, p2: Any?) = startPointerBlock(p1 as PointerInputScope, p2) { scope ->
        scope.awaitPointerEventScope {
            while (true) for (change in awaitPointerEvent().changes) if (change.pressed && change.position != change.previousPosition) change.consume()
        }
    }
}

/**
 * The bar's fling step (an AnimationState's value and velocity): the offset moves by the value's change, and
 * remaining keeps the velocity left.
 */
class FlingStep(private val lastValue: FloatHolder, private val state: AppBarState, private val remaining: FloatHolder, kind: Int) : JobAction {
    override fun invoke(p1: Any?): Any? {
        val animation = p1 as AnimationState
        state.setHeightOffset(state.heightOffset.floatValue() + animation.value - lastValue.value)
        lastValue.value = animation.value
        remaining.value = animation.velocity
        return UnitValue.INSTANCE
    }
}

/** The bar's snap step: the offset follows the animation's value. */
class OffsetSetter(kind: Int, private val state: AppBarState) : JobAction {
    override fun invoke(p1: Any?): Any? {
        state.setHeightOffset((p1 as AnimationState).value)
        return UnitValue.INSTANCE
    }
}

/** A float the bar's settle animation updates (Ref.FloatRef). */
class FloatHolder {
    @JvmField var value = 0f
}
