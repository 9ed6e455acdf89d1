// Stand-in for Compose UI input: pointer events and the pointerInput scopes, clickable/toggleable, vertical scroll
// with nested scroll, focus and key input, haptic feedback and the focus/keyboard controllers, under the names the files use.
package unnamed

import android.view.HapticFeedbackConstants
import android.view.View
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/** PointerEventPass. */
enum class PointerEventPass { Initial, Main, Final }

/** A drag callback's change argument (PointerInputChange). */
interface ActionScope

/** A pointer's earlier position within one event (HistoricalChange). */
class HistoricalSample(@JvmField val uptime: Long, @JvmField val position: Long)

/**
 * PointerInputChange: uptime (ms), position (packed Offset, local to the node that gets it), the pointer type and the
 * historical samples; copies of one change for different nodes share its consumption.
 */
class PointerChange(
    @JvmField val id: Long, @JvmField val uptime: Long, @JvmField val position: Long, @JvmField val pressed: Boolean,
    @JvmField val previousPosition: Long, @JvmField val previousPressed: Boolean, @JvmField val type: Int,
    internal val consumption: BooleanArray, @JvmField val historical: List<HistoricalSample>?,
) : ActionScope {
    fun isConsumed() = consumption[0]

    fun consume() {
        consumption[0] = true
    }

    /** The same change seen from a layout whose origin is at offset (packed IntOffset) in the first one's space. */
    internal fun moved(offset: Long): PointerChange {
        fun shift(position: Long) = packFloats(unpackX(position) - IntSizes.width(offset), unpackY(position) - IntSizes.height(offset))
        return PointerChange(id, uptime, shift(position), pressed, shift(previousPosition), previousPressed, type, consumption,
            historical?.map { HistoricalSample(it.uptime, shift(it.position)) })
    }
}

/** PointerEvent: its changes. */
class PointerEvent(@JvmField val changes: List<PointerChange>)

/** changedToDown / changedToUp; isUp: not pressed; positionChanged: moved and not consumed. */
object PointerChanges {
    @JvmStatic
    fun isPressStart(change: PointerChange) = !change.previousPressed && change.pressed

    @JvmStatic
    fun isRelease(change: PointerChange) = change.previousPressed && !change.pressed

    @JvmStatic
    fun isUp(change: PointerChange) = !change.pressed

    @JvmStatic
    fun positionChanged(change: PointerChange) = !change.isConsumed() && change.position != change.previousPosition
}

/** AwaitPointerEventScope: awaits the pointer events the node gets. */
class PointerScope internal constructor(@JvmField val node: PointerInputNode) : Density by node.density() {
    fun getSize() = node.size

    fun getViewConfiguration(): ViewConfiguration = (node.layoutNode?.owner as View).context.let { HostConfig(android.view.ViewConfiguration.get(it), it) }

    /**
     * The pass argument is ignored: events arrive only from the Main pass, where onPointerEvent
     * resumes waiters, while Compose resumes each awaiter in the pass it asked for.
     */
    suspend fun awaitPointerEvent(pass: PointerEventPass = PointerEventPass.Main): PointerEvent = suspendCancellableCoroutine { node.waiters += it }
}

/** PointerInputScope: the receiver of a pointerInput block. */
class PointerInputScope internal constructor(private val node: PointerInputNode) : Density by node.density() {
    fun getSize() = node.size

    suspend fun <R> awaitPointerEventScope(block: suspend PointerScope.() -> R): R = block(PointerScope(node))
}

/**
 * pointerInput(key, block): block(scope, continuation) runs in a coroutine started at the node's first event,
 * restarted when key or block changes, cancelled when the node leaves; events resume it in place.
 */
class PointerInputElement(private val key: Any?, private val block: Any) : ModifierNodeElement() {
    override fun create() = PointerInputNode(block)

    override fun update(node: ModifierNode) = (node as PointerInputNode).restart(block)

    override fun equals(other: Any?) = other is PointerInputElement && other.key == key && other.block === block

    override fun hashCode() = key.hashCode() * 31 + block.hashCode()
}

/** The node of pointerInput, and the event it got last. */
class PointerInputNode(private var block: Any) : PointerNode(), PointerInputModifierNode {
    internal val waiters = ArrayList<CancellableContinuation<PointerEvent>>()
    @JvmField var currentEvent = PointerEvent(emptyList())
    internal var size = 0L
    private var job: Job? = null

    internal fun density(): Density = layoutNode?.density ?: DensityValue(1f, 1f)

    internal fun restart(block: Any) {
        this.block = block
        onDetach()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onPointerEvent(event: PointerEvent, pass: PointerEventPass, size: Long) {
        this.size = size
        if (pass != PointerEventPass.Main) return
        currentEvent = event
        if (job == null) {
            job = CoroutineScope(Dispatchers.Unconfined + UiDispatcher.main.frameClock).launch(start = CoroutineStart.UNDISPATCHED) {
                suspendCoroutineUninterceptedOrReturn<Any?> { (block as (Any?, Any?) -> Any?)(PointerInputScope(this@PointerInputNode), it) }
            }
        }
        val resumed = ArrayList(waiters)
        waiters.clear()
        for (waiter in resumed) waiter.resumeWith(Result.success(event))
    }

    override fun onDetach() {
        job?.cancel()
        job = null
        waiters.clear()
    }
}

/** Modifier.pointerInput(key, block). */
object PointerInputModifiers {
    @JvmStatic
    fun pointerInput(modifier: UiModifier, key: Any?, block: Any) = modifier.then(PointerInputElement(key, block))
}

object PointerModifiers {
    @JvmStatic
    fun pointerInput(modifier: UiModifier, key: Any?, block: Any) = modifier.then(PointerInputElement(key, block))
}

/**
 * clickable: a press that is released inside the node without moving past the touch slop or being consumed by a
 * node inside it calls onClick (when enabled) and is consumed.
 */
class ClickableElement(private val enabled: Boolean, private val onClick: () -> Any?) : ModifierNodeElement() {
    override fun create() = ClickableNode(enabled, onClick)

    override fun update(node: ModifierNode) {
        (node as ClickableNode).enabled = enabled
        node.onClick = onClick
    }

    override fun equals(other: Any?) = other is ClickableElement && other.enabled == enabled && other.onClick === onClick

    override fun hashCode() = enabled.hashCode() * 31 + onClick.hashCode()
}

/**
 * Only the first pointer and touch are handled; Compose's clickable also clicks on Enter and D-pad
 * center key presses and adds click semantics and indication, none of which exist here.
 */
class ClickableNode(@JvmField var enabled: Boolean, @JvmField var onClick: () -> Any?) : PointerNode(), PointerInputModifierNode {
    private var down: Long? = null

    override fun onPointerEvent(event: PointerEvent, pass: PointerEventPass, size: Long) {
        if (pass != PointerEventPass.Main || !enabled) return
        val change = event.changes.firstOrNull() ?: return
        val start = down
        when {
            PointerChanges.isPressStart(change) -> down = change.position
            start == null -> {}
            // Moving past the touch slop ends the press here even inside the node; Compose's tap
            // detection drops a press only when a change is consumed or leaves the bounds.
            change.isConsumed() || !inside(change.position, size) || moved(start, change.position) -> down = null
            PointerChanges.isRelease(change) -> {
                down = null
                change.consume()
                onClick()
            }
        }
    }

    private fun inside(position: Long, size: Long) = unpackX(position).let { it >= 0 && it < IntSizes.width(size) } &&
        unpackY(position).let { it >= 0 && it < IntSizes.height(size) }

    private fun moved(from: Long, to: Long): Boolean {
        val slop = (layoutNode?.density ?: DensityValue(1f, 1f)).toPx(TOUCH_SLOP)
        return max(abs(unpackX(to) - unpackX(from)), abs(unpackY(to) - unpackY(from))) > slop
    }

    override fun onCancelPointerInput() {
        down = null
    }

    companion object {
        /** The distance in dp a press may move and still click. */
        const val TOUCH_SLOP = 8f
    }
}

/** Role under its readable name: the files' ComponentType. */
typealias SemanticRole = ComponentType

/**
 * ScrollState: position (px scrolled) and maxPosition, moved by a vertical drag on a verticalScroll node and kept
 * within 0..maxPosition.
 */
class ScrollableState(initial: Int) {
    @JvmField val position = IntState(initial)
    @JvmField val maxPosition = IntState(Int.MAX_VALUE)

    companion object {
        /** Keeps the position. */
        @JvmField val SAVER = StateSaver(BinaryFunction { _, state -> (state as ScrollableState).position.getIntValue() }, 0, JobAction { ScrollableState(it as Int) })
    }

    fun scrollBy(delta: Float): Float {
        val old = position.getIntValue()
        // Each delta's fraction is lost, as toInt truncates toward zero: fifteen drags of 0.9 px
        // scroll nothing, where Compose's ScrollState carries the fraction into the next delta.
        val new = (old + delta.toInt()).coerceIn(0, maxPosition.getIntValue())
        position.setIntValue(new)
        return (new - old).toFloat()
    }
}

/**
 * NestedScrollConnection (vertical): a scrolling node offers each drag step (px, y, the finger's direction) to the
 * connections above it before it scrolls and what it could not take after, each answering what it took; on release
 * they get the release velocity (px/s).
 */
interface NestedScrollConnection {
    fun onPreScroll(available: Float): Float = 0f

    fun onPostScroll(consumed: Float, available: Float): Float = 0f

    /**
     * There is no onPreFling, and ScrollNode only calls onPostFling, with consumed 0, since its
     * content never flings; Compose offers the fling to connections before and after the content's
     * own fling.
     */
    suspend fun onPostFling(consumed: Float, available: Float): Any? = null
}

/** Modifier.nestedScroll(connection). */
class NestedScrollElement(private val connection: NestedScrollConnection) : ModifierNodeElement() {
    override fun create() = NestedScrollNode(connection)

    override fun update(node: ModifierNode) {
        (node as NestedScrollNode).connection = connection
    }

    override fun equals(other: Any?) = other is NestedScrollElement && other.connection === connection

    override fun hashCode() = connection.hashCode()
}

class NestedScrollNode(@JvmField var connection: NestedScrollConnection) : ModifierNode()

/**
 * verticalScroll's node: content measured with unbounded height, shown from position, clipped, dragged by touch;
 * each drag step goes through the nested-scroll connections above it, and the release velocity to them after.
 */
class ScrollNode(@JvmField var state: ScrollableState) : PointerNode(), LayoutModifierNode, DrawModifierNode, PointerInputModifierNode {
    private var last: Long? = null
    private var dragging = false
    private val tracker = PointerTracker()

    override fun measure(scope: LayoutScope, measurable: IntrinsicChild, constraints: Long): LayoutResult {
        // With an infinite incoming max height, constrainHeight keeps the content's height, so max
        // is 0 and nothing scrolls; Compose's verticalScroll throws on such constraints instead.
        val placeable = measurable.measure(
            ConstraintsFactory.create(ConstraintsUtils.minWidth(constraints), ConstraintsUtils.maxWidth(constraints), 0, ConstraintsFactory.INFINITY)
        )
        val width = ConstraintsUtils.constrainWidth(constraints, placeable.width)
        val height = ConstraintsUtils.constrainHeight(constraints, placeable.height)
        val max = max(0, placeable.height - height)
        return scope.layout(width, height, EmptyMapHolder.instance, JobAction {
            state.maxPosition.setIntValue(max)
            if (state.position.getIntValue() > max) state.position.setIntValue(max)
            (it as PlacementScope).placeRelative(placeable, 0, -state.position.getIntValue())
        })
    }

    override fun draw(scope: DrawingScope) {
        val canvas = scope.getDrawContext().getCanvas()
        canvas.save()
        // Clips exactly to the node's size; Compose's scrollable clip lets content spill along the
        // cross axis by a fixed elevation allowance so shadows survive.
        canvas.clipRect(0f, 0f, unpackX(scope.getSize()), unpackY(scope.getSize()))
        scope.drawContent()
        canvas.restore()
    }

    override fun onPointerEvent(event: PointerEvent, pass: PointerEventPass, size: Long) {
        if (pass != PointerEventPass.Main) return
        val change = event.changes.firstOrNull() ?: return
        CommonUtils.updateBuffers(tracker, change)
        val previous = last
        if (PointerChanges.isPressStart(change)) {
            last = change.position
            dragging = false
        } else if (!change.pressed) {
            last = null
            if (dragging) fling(tracker.yTracker.velocity())
        } else if (previous != null) {
            val delta = unpackY(change.position) - unpackY(previous)
            val slop = (layoutNode?.density ?: DensityValue(1f, 1f)).toPx(ClickableNode.TOUCH_SLOP)
            // The first step scrolls the whole way from the press: at density 1 (slop 8 px), a
            // press at y 100 moved to 130 scrolls 30 px at once, where Compose's drag would
            // deliver only the 22 px past the slop.
            if (dragging || abs(delta) > slop) {
                dragging = true
                scroll(delta)
                change.consume()
                last = change.position
            }
        }
    }

    /** The connections above first (outermost first), the content by what they left, the rest to them (nearest first). */
    private fun scroll(delta: Float) {
        val connections = connections()
        var available = delta
        for (connection in connections.asReversed()) available -= connection.onPreScroll(available)
        val consumed = -state.scrollBy(-available)
        available -= consumed
        // Every connection gets the content's consumption as consumed; in Compose each outer
        // connection's consumed also counts what the nearer connections took.
        for (connection in connections) available -= connection.onPostScroll(consumed, available)
    }

    private fun fling(velocity: Float) {
        val connections = connections()
        CoroutineScope(Dispatchers.Unconfined + UiDispatcher.main.frameClock).launch(start = CoroutineStart.UNDISPATCHED) {
            for (connection in connections) connection.onPostFling(0f, velocity)
        }
    }

    /** The nested-scroll connections above this node: in its own chain, then in its ancestors', nearest first. */
    private fun connections(): List<NestedScrollConnection> {
        val found = ArrayList<NestedScrollConnection>()
        var node = parent
        while (node != null) {
            if (node is NestedScrollNode) found += node.connection
            node = node.parent
        }
        var layout = layoutNode?.parentNode()
        while (layout != null) {
            for (above in layout.modifierNodes().asReversed()) if (above is NestedScrollNode) found += above.connection
            layout = layout.parentNode()
        }
        return found
    }
}

/** FocusManager: clears or moves the focus of the host view. */
interface FocusManager {
    fun clearFocus(force: Boolean)
}

typealias FocusControl = FocusManager

/** SoftwareKeyboardController. */
interface KeyboardControl {
    fun show()

    fun hide()
}

/** HapticFeedback. */
interface HapticFeedback {
    fun performHapticFeedback(type: Int)
}

interface FeedbackPerformer : HapticFeedback

/** The host view's haptic feedback: type 0 is a long press, others a tick. */
class FeedbackPerformerImpl(private val view: View) : FeedbackPerformer {
    fun perform(type: Int) {
        view.performHapticFeedback(if (type == 0) HapticFeedbackConstants.LONG_PRESS else HapticFeedbackConstants.CLOCK_TICK)
    }

    override fun performHapticFeedback(type: Int) = perform(type)
}

/** KeyEvent (Compose's wrapper of the Android one). */
class KeyEventWrapper(@JvmField val nativeKeyEvent: android.view.KeyEvent)

/** A focus target that gets key events while focused (onKeyEvent) and tells when its focus changes. */
class FocusKeyElement(private val onKeyEvent: (android.view.KeyEvent) -> Boolean, private val onFocusChanged: (Boolean) -> Unit) : ModifierNodeElement() {
    override fun create() = FocusKeyNode(onKeyEvent, onFocusChanged)

    override fun update(node: ModifierNode) {
        (node as FocusKeyNode).onKey = onKeyEvent
        node.onFocus = onFocusChanged
    }

    override fun equals(other: Any?) = other is FocusKeyElement && other.onKeyEvent === onKeyEvent && other.onFocusChanged === onFocusChanged

    override fun hashCode() = onKeyEvent.hashCode() * 31 + onFocusChanged.hashCode()
}

class FocusKeyNode(
    @JvmField var onKey: (android.view.KeyEvent) -> Boolean, @JvmField var onFocus: (Boolean) -> Unit,
) : ModifierNode(), FocusTargetModifierNode, KeyInputModifierNode {
    override fun onKeyEvent(event: android.view.KeyEvent) = onKey(event)

    override fun onFocusChanged(focused: Boolean) = onFocus(focused)
}

/** FocusRequester: requestFocus focuses the focus target after its focusRequester modifier (in its chain or below). */
class FocusRequester {
    internal var node: ModifierNode? = null

    fun requestFocus() {
        // Without an attached focusRequester modifier this returns quietly; Compose's
        // FocusRequester throws when no focusRequester modifier has initialized it.
        val node = node ?: return
        val layoutNode = node.layoutNode ?: return
        val after = layoutNode.modifierNodes().dropWhile { it !== node }
        val target = (after + layoutNode.descendants().drop(1).flatMap { it.modifierNodes() }).firstOrNull { it is FocusTargetModifierNode }
        layoutNode.owner?.requestFocus(target)
    }

    fun freeFocus() {
        // This passes null to the owner's requestFocus, whatever holds focus; Compose's freeFocus
        // only releases a captured focus and moves nothing.
        node?.layoutNode?.owner?.requestFocus(null)
    }
}

class FocusRequesterElement(private val requester: FocusRequester) : ModifierNodeElement() {
    override fun create() = FocusRequesterNode(requester)

    override fun equals(other: Any?) = other is FocusRequesterElement && other.requester === requester

    override fun hashCode() = requester.hashCode()
}

class FocusRequesterNode(private val requester: FocusRequester) : ModifierNode() {
    override fun onAttach() {
        requester.node = this
    }

    override fun onDetach() {
        if (requester.node === this) requester.node = null
    }
}

/** FocusState as onFocusChanged hands it over. */
class FocusStatus(@JvmField val isFocused: Boolean) {
    fun isFocused() = isFocused

    /**
     * Same as isFocused here; in Compose hasFocus is also true when a child is focused.
     */
    fun hasFocus() = isFocused
}

/** onFocusChanged(callback): callback(FocusStatus) when the focus enters or leaves here. */
class FocusChangedElement(private val callback: (Any?) -> Any?) : ModifierNodeElement() {
    override fun create() = FocusChangedNode(callback)

    override fun update(node: ModifierNode) {
        (node as FocusChangedNode).callback = callback
    }

    override fun equals(other: Any?) = other is FocusChangedElement && other.callback === callback

    override fun hashCode() = callback.hashCode()
}

class FocusChangedNode(@JvmField var callback: (Any?) -> Any?) : ModifierNode(), FocusEventModifierNode {
    override fun onFocusEvent(focused: Boolean) {
        callback(FocusStatus(focused))
    }
}

/** InteractionSource: the interactions (presses...) of a component. */
interface InteractionFeed {
    fun getInteractions(): kotlinx.coroutines.flow.Flow<Any?>
}

/** MutableInteractionSource: emit an interaction. */
interface InteractionSink : InteractionFeed {
    fun emit(interaction: Any?)
}

interface InteractionState : InteractionSink

class InteractionTracker : InteractionState {
    private val interactions = MutableSharedFlow<Any?>(extraBufferCapacity = 16)

    override fun getInteractions() = interactions

    override fun emit(interaction: Any?) {
        // With the default suspend overflow, tryEmit drops the new interaction once 16 wait for a
        // slow collector; Compose's source is built to drop the oldest instead.
        interactions.tryEmit(interaction)
    }
}

/** PressInteraction.Press(pressPosition) and PressInteraction.Cancel(press). */
class StartInteraction(@JvmField val pressPosition: Long)

class CancelInteraction(@JvmField val press: StartInteraction)

/** A Key: the Android key code in the high 32 bits. */
object KeyConstants {
    private fun key(code: Int) = SharedUtils.keyFromCode(code)

    @JvmField val A = key(android.view.KeyEvent.KEYCODE_A)
    @JvmField val C = key(android.view.KeyEvent.KEYCODE_C)
    @JvmField val H = key(android.view.KeyEvent.KEYCODE_H)
    @JvmField val V = key(android.view.KeyEvent.KEYCODE_V)
    @JvmField val X = key(android.view.KeyEvent.KEYCODE_X)
    @JvmField val Y = key(android.view.KeyEvent.KEYCODE_Y)
    @JvmField val Z = key(android.view.KeyEvent.KEYCODE_Z)
    @JvmField val Backslash = key(android.view.KeyEvent.KEYCODE_BACKSLASH)
    @JvmField val DirectionLeft = key(android.view.KeyEvent.KEYCODE_DPAD_LEFT)
    @JvmField val DirectionRight = key(android.view.KeyEvent.KEYCODE_DPAD_RIGHT)
    @JvmField val DirectionUp = key(android.view.KeyEvent.KEYCODE_DPAD_UP)
    @JvmField val DirectionDown = key(android.view.KeyEvent.KEYCODE_DPAD_DOWN)
    @JvmField val PageUp = key(android.view.KeyEvent.KEYCODE_PAGE_UP)
    @JvmField val PageDown = key(android.view.KeyEvent.KEYCODE_PAGE_DOWN)
    @JvmField val MoveHome = key(android.view.KeyEvent.KEYCODE_MOVE_HOME)
    @JvmField val MoveEnd = key(android.view.KeyEvent.KEYCODE_MOVE_END)
    @JvmField val Insert = key(android.view.KeyEvent.KEYCODE_INSERT)
    @JvmField val Enter = key(android.view.KeyEvent.KEYCODE_ENTER)
    @JvmField val Backspace = key(android.view.KeyEvent.KEYCODE_DEL)
    @JvmField val Delete = key(android.view.KeyEvent.KEYCODE_FORWARD_DEL)
    @JvmField val Paste = key(android.view.KeyEvent.KEYCODE_PASTE)
    @JvmField val Cut = key(android.view.KeyEvent.KEYCODE_CUT)
    @JvmField val Copy = key(android.view.KeyEvent.KEYCODE_COPY)
    @JvmField val Tab = key(android.view.KeyEvent.KEYCODE_TAB)
}

/** KeyEvent.key. */
object KeyEvents {
    @JvmStatic
    fun keyOf(event: android.view.KeyEvent) = SharedUtils.keyFromCode(event.keyCode)
}

/** Key equality. */
object KeyMatch {
    @JvmStatic
    fun same(first: Long, second: Long) = first == second
}

/** KeyMapping: the editing command of a key event (0: none). */
interface KeyCommandMapper {
    fun mapKeyEvent(event: android.view.KeyEvent): Int
}

/** A callback on an input scope (DumpController's is empty). */
interface InputScope

fun interface InputConsumer {
    fun accept(scope: InputScope)
}

/** collectIsFocusedAsState's effect: state follows the focus and unfocus interactions of source. */
class InteractionCollector(private val source: InteractionFeed, private val state: StateHolder, completion: Continuation?) : EffectBlock {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = (suspend {
        var focused = 0
        source.getInteractions().collect {
            if (it is FocusInteraction) focused++ else if (it is UnfocusInteraction) focused--
            state.setValue(focused > 0)
        }
    }).startCoroutineUninterceptedOrReturn(p2 as kotlin.coroutines.Continuation<Unit>)
}

/** VelocityTracker: a tracker per axis and the time of the last event. */
class PointerTracker {
    @JvmField val xTracker = AxisTracker()
    @JvmField val yTracker = AxisTracker()
    @JvmField var lastTime = 0L
}

/** VelocityTracker1D: the last 20 samples (time, value) in a ring, index the next slot. */
class AxisTracker {
    @JvmField val samples = arrayOfNulls<Any?>(20)
    @JvmField var index = 0

    fun addSample(time: Long, value: Float) {
        samples[index] = HistoricalSample(time, java.lang.Float.floatToRawIntBits(value).toLong())
        index = (index + 1) % samples.size
    }

    /**
     * calculateVelocity (px/s): the slope at the newest sample of CommonUtils.fitLeastSquares over the samples of the
     * last 100 ms with no gap over 40 ms; 0 with fewer than three.
     */
    fun velocity(): Float {
        val times = FloatArray(samples.size)
        val values = FloatArray(samples.size)
        val newest = samples[(index + samples.size - 1) % samples.size] as HistoricalSample? ?: return 0f
        var previous = newest
        var count = 0
        while (count < samples.size) {
            val sample = samples[(index + samples.size - 1 - count) % samples.size] as HistoricalSample? ?: break
            if (newest.uptime - sample.uptime > 100 || previous.uptime - sample.uptime > 40) break
            times[count] = (sample.uptime - newest.uptime).toFloat()
            values[count] = java.lang.Float.intBitsToFloat(sample.position.toInt())
            previous = sample
            count++
        }
        if (count < 3) return 0f
        val coefficients = FloatArray(3)
        CommonUtils.fitLeastSquares(times, values, count, coefficients)
        return coefficients[1] * 1000
    }
}

/** A step computed once on first use, under a lock (a lazy value with its owner). */
class StateTracker {
    @JvmField var step: Any? = null
}

/** The default Surface shape, and the lazy step of a StateTracker. */
object CommonHelpers {
    @JvmField val defaultShape: LayoutFactory = RectangleShape

    @JvmStatic
    fun createStep(owner: Any, lock: Any, initializer: ValueProvider): Lazy<Any?> = lazy(lock) { initializer.getValue() }
}

/** The handler type of an unused static (CommonUtils.defaultHandler). */
interface DefaultHandler

/** onFocusEvent(callback). */
object FocusModifiers {
    @JvmStatic
    fun onEvent(modifier: UiModifier, callback: JobAction) = modifier.then(FocusChangedElement(callback))
}
