// Stand-in for the library pieces that only LambdaWrapper's merged lambda cases reach (some still under their
// minified names): composable lambdas, Spacer and the row defaults, the recomposer's and snapshot observer's change
// sets, node read observation, a flow's collector context, scrolling by an offset, and a lazy list's state.
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** Composable lambdas of one argument: invoke(changed, composer). */
interface ComposableContent {
    fun invoke(changed: Int, composer: Composer)
}

/** A composable that takes its scope and composer (drawSelection of a text link scope). */
interface bM {
    fun drawSelection(flags: Int, composer: UiComposer)

    fun a(flags: Int, composer: Composer) = drawSelection(flags, composer)
}

/** Spacer(modifier). */
object SpacerKt {
    @JvmStatic
    fun Spacer(modifier: UiModifier, composer: Composer, changed: Int) = Layouts.layout(modifier, BoxLayouts.policyFor(Alignments.topStart, false), composer) {}
}

/** Row defaults: the row scope, an empty row content and the row's size (RowSize). */
object RowScopeInstance {
    @JvmField val INSTANCE: RowScope = object : RowScope {}
}

object RowContents {
    /** A composable of a row scope with nothing to show (no content given). */
    @JvmStatic
    fun none(scope: RowScope, composer: Composer, changed: Int) {}

    @JvmField val empty: ScopedComposeFunction = object : ScopedComposeFunction {
        override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = UnitValue.INSTANCE
    }
}

object RowSize {
    @JvmField val width = 0f
    @JvmField val height = 48f
}

/** ComposedModifier: factory makes the modifier (modifier, composer, changed). */
class ComposedModifier(@JvmField val factory: ScopedComposeFunction) : Modifier.Element

/** A node that observes what its callback reads (invalidated: while detached, or when a read changed). */
abstract class ReadObservingNode(@JvmField val layoutNode: LayoutNode) {
    @JvmField var invalidated = false
}

interface ObservedReceiver

interface ObservedArgument

/** observeReads(target, onChanged, block) runs block observing its reads for target. */
fun interface OwnerSnapshotObserver {
    fun observeReads(target: Any, onChanged: (Any?) -> Any?, block: () -> Any?)
}

/** The callback an observed node's read changes run: invalidate the node. */
object ReadObservingNodes {
    @JvmField val invalidate = JobAction { (it as ReadObservingNode).invalidated = true }
}

/** The observed call of node with its receiver and argument (kind 5). */
class ObservedCall(private val node: ReadObservingNode, private val receiver: ObservedReceiver, private val argument: ObservedArgument, kind: Int) : () -> Any? {
    override fun invoke(): Any? = UnitValue.INSTANCE
}

/** The recomposer's state, and its core: the state under its lock, the snapshot changes pending, the work continuation. */
enum class RecomposerState { ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork }

abstract class RecomposerCore {
    @JvmField val stateLock = Any()
    @JvmField val state = SnapshotMutableStateImpl(RecomposerState.Inactive, MarkerObject.DEFAULT_POLICY)
    @JvmField val snapshotInvalidations = MutableScatterSet()

    /** The continuation to resume once there is work, or null. */
    abstract fun workContinuation(): Any?
}

/** MutableScatterSet: metadata = control bytes by group of eight (below 128: used), elements; add(element). */
class MutableScatterSet {
    @JvmField var metadata = longArrayOf(-1L, -1L)
    @JvmField var elements = arrayOfNulls<Any?>(8)
    private var size = 0

    fun add(element: Any?): Boolean {
        for (i in 0 until size) if (elements[i] == element) return false
        if (size == elements.size - 1) {
            elements = elements.copyOf(elements.size * 2)
            metadata = metadata.copyOf(elements.size / 8 + 1).also { it.fill(-1L, metadata.size) }
        }
        // Each element goes into the next free slot, found by a linear scan, and a used slot's
        // control byte is set to 0. androidx's MutableScatterSet instead places elements by their
        // hash and stores the hash's low seven bits in that byte.
        metadata[size shr 3] = metadata[size shr 3] and (0xffL shl ((size and 7) shl 3)).inv()
        elements[size++] = element
        return true
    }
}

/** ScatterSetWrapper: a Set over a MutableScatterSet. */
class ScatterSetWrapper(@JvmField val set: MutableScatterSet) : AbstractSet<Any?>() {
    private val elements get() = set.elements.filterIndexed { i, _ -> (set.metadata[i shr 3] shr ((i and 7) shl 3)) and 0xffL < 128 }

    override val size get() = elements.size

    override fun iterator() = elements.iterator()
}

/** StateObjectImpl: a state object, read in the composition (reader kind 1) or by a snapshot state observer (4). */
interface StateObjectImpl {
    fun isReadIn(reader: Int): Boolean
}

/** A receiver of changed state sets. */
interface StateChangeReceiver {
    fun onChanged(changed: Set<Any?>)
}

/**
 * SnapshotStateObserver: pendingChanges = the changes not yet handled (a Set, or a List of Sets), onChangedExecutor =
 * where their handling is sent; hasPendingChanges(observer) tells whether any is pending.
 */
class SnapshotStateObserver(@JvmField val onChangedExecutor: Any) {
    @JvmField val pendingChanges = AtomicReference<Any?>(null)

    companion object {
        @JvmStatic
        fun hasPendingChanges(observer: SnapshotStateObserver) = observer.pendingChanges.get() != null
    }
}

/** The handling sent for an observer (kind 1): drop its pending changes. */
class SendNotifications(kind: Int, private val observer: SnapshotStateObserver) : () -> Any? {
    /**
     * This only clears the pending changes. androidx's SnapshotStateObserver drains them and runs
     * the onChanged callbacks of the scopes that read a changed state.
     */
    override fun invoke(): Any? = observer.pendingChanges.set(null)
}

/** A node with a coroutine scope that ScrollByAction scrolls by (x, y). */
interface ScrollingNode {
    fun getCoroutineScope(): CoroutineScope

    fun scrollBy(x: Float, y: Float)
}

class ScrollByAction(private val node: ScrollingNode, private val x: Float, private val y: Float, completion: Continuation?) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? = node.scrollBy(x, y)
}

/** A packed value boxed (a), its result box (qo), and what makes one from the other (j6.a(old, new, source)). */
class xo(@JvmField val a: Long)

class qo(@JvmField val value: Any?)

interface oq

interface j6 {
    fun a(consumed: Long, available: Long, source: oq): Any?
}

/** SafeCollector's collect context. */
class SafeCollector(@JvmField val collectContext: CoroutineContext)

/** Orientation. */
enum class Orientation { Vertical, Horizontal }

/** A lazy list's last measure: its orientation and measure result, and the content paddings before and after. */
class LazyLayoutInfo(
    @JvmField val orientation: Orientation, @JvmField val measureResult: LayoutResult,
    @JvmField val beforeContentPadding: Int, @JvmField val afterContentPadding: Int,
)

/** A lazy list's scroll position: the first visible item's index and its scroll offset. */
class LazyPosition {
    @JvmField val index: Any = IntState(0)
    @JvmField val scrollOffset: Any = IntState(0)
}

/** LazyListState: the last measure (layout info), the scroll position, and whether it can scroll back. */
abstract class LazyListState {
    @JvmField val scrollPosition = LazyPosition()

    abstract fun getLayoutInfo(): LazyLayoutInfo

    fun getCanScrollBackward() = (scrollPosition.index as IntState).getIntValue() > 0 || (scrollPosition.scrollOffset as IntState).getIntValue() > 0
}

/** A lazy list's semantics owner: stateRef.state = its state. */
class LazySemanticsOwner(@JvmField val stateRef: LazyStateRef)

class LazyStateRef(@JvmField val state: LazyListState)
