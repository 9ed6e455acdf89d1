// Stand-ins for the renamed kotlinx.coroutines flow internals (state-flow slots and symbols, the
// launchSharing pieces) under the names the files use; kotlinx's flows do the work.
package unnamed

import java.io.Closeable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

typealias OverflowMode = BufferOverflow
typealias OverflowPolicy = BufferOverflow
typealias SourceFlow = Flow<Any?>
typealias SharedSink = MutableSharedFlow<Any?>
typealias StartPolicy = SharingStarted

fun SharedSink.subscriberCount(): StateFlow<Int> = subscriptionCount

/** FlowCollector with the continuation passed by hand. */
fun interface Collector {
    fun emit(value: Any?, continuation: Continuation): Any?
}

/** Emits to a Collector from suspend code. */
suspend fun Collector.emit(value: Any?): Any? = suspendCoroutineUninterceptedOrReturn { emit(value, it) }

/** StateFlow: a current value and a collect that takes its continuation by hand; kotlinx collects it as a Flow. */
interface ValueFlow : Flow<Any?> {
    val value: Any?

    fun collect(collector: Collector, continuation: Continuation): Any?

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            collect(Collector { value, next -> (suspend { collector.emit(value) }).startCoroutineUninterceptedOrReturn(next) }, continuation as Continuation)
        }
    }
}

/** MutableStateFlow; StateFlowImpl is the one implementation. */
interface MutableValueFlow : ValueFlow, Collector {
    fun setValue(value: Any?)

    fun compareAndSet(expect: Any?, update: Any?): Boolean
}

interface FusibleValueFlow {
    fun fuse(context: ExecutionContext, capacity: Int, onBufferOverflow: OverflowPolicy): ValueFlow
}

/** A ValueFlow collected through a buffer of the given capacity in the given context. */
class FusedFlow(
    private val source: ValueFlow,
    private val context: CoroutineContext,
    private val capacity: Int,
    private val onBufferOverflow: BufferOverflow,
) : ValueFlow {
    override val value: Any? get() = source.value

    override fun collect(collector: Collector, continuation: Continuation): Any? =
        (suspend { source.buffer(capacity, onBufferOverflow).flowOn(context).collect { collector.emit(it) } })
            .startCoroutineUninterceptedOrReturn(continuation)
}

object Symbols {
    @JvmField val NULL = Any()
}

object FlowSupport {
    @JvmField val NONE = Any()
    @JvmField val PENDING = Any()

    /** kotlin.io's closeFinally: closes, keeping a failure to close as suppressed by cause. */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (cause == null) closeable?.close() else try { closeable?.close() } catch (e: Throwable) { cause.addSuppressed(e) }
    }
}

/** AbstractSharedFlowSlot: a collector's place in a SlotFlowBase. */
abstract class FlowSlot {
    abstract fun allocateLocked(flow: SlotFlowBase): Boolean

    abstract fun freeLocked(flow: SlotFlowBase)
}

/** AbstractSharedFlow: hands each collector a slot, growing the array as needed, under the flow's lock. */
abstract class SlotFlowBase {
    var slots: Array<FlowSlot?>? = null
        private set
    private var slotCount = 0

    abstract fun createSlot(): FlowSlot

    abstract fun createSlotArray(): Array<FlowSlot?>

    /**
     * The search always starts at index 0 and no subscription count is kept. kotlinx's
     * AbstractSharedFlow starts where its last search stopped and raises its subscriptionCount on
     * each allocation.
     */
    fun allocateSlot(): FlowSlot = synchronized(this) {
        var array = slots ?: createSlotArray()
        if (slotCount >= array.size) array = array.copyOf(2 * array.size)
        slots = array
        var index = 0
        var slot: FlowSlot
        do {
            slot = array[index] ?: createSlot().also { array[index] = it }
            index++
        } while (!slot.allocateLocked(this))
        slotCount++
        slot
    }

    /**
     * Nothing is resumed or counted down here. kotlinx's freeSlot resumes the continuations that
     * freeLocked hands back and lowers subscriptionCount.
     */
    fun freeSlot(slot: FlowSlot) = synchronized(this) {
        slotCount--
        slot.freeLocked(this)
    }
}

/** StateFlowSlot: null when free, NONE while its collector runs, PENDING after an update, else the parked waiter. */
class StateSlot : FlowSlot() {
    /**
     * Unlike kotlinx's StateFlowSlot, this class has no makePending or awaitPending. Its own
     * methods only move state between null and NONE, and PENDING or a waiter gets in only through
     * stateUpdater.
     */
    @Volatile
    private var state: Any? = null

    override fun allocateLocked(flow: SlotFlowBase): Boolean {
        if (state != null) return false
        state = FlowSupport.NONE
        return true
    }

    override fun freeLocked(flow: SlotFlowBase) {
        state = null
    }

    companion object {
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<StateSlot, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(StateSlot::class.java, Any::class.java, "state")
    }
}

/** The frame of StateFlowImpl.collect; a resume re-enters collect with the saved state. */
class StateCollectContinuation(private val owner: StateFlowImpl, completion: Continuation) : BaseContinuation(completion) {
    lateinit var flow: StateFlowImpl
    lateinit var slot: StateSlot
    lateinit var collector: Collector
    var job: WorkJob? = null
    var oldState: Any? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.collect(collector, this)
    }
}

interface CollectingFlow {
    fun collectInto(collector: Collector, continuation: Continuation): Any?
}

/** Flow.collect with the continuation passed by hand. */
object EventStream {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun collect(flow: Flow<*>, collector: FlowCollector<*>, continuation: Continuation): Any? =
        (suspend { (flow as SourceFlow).collect(collector as FlowCollector<Any?>) }).startCoroutineUninterceptedOrReturn(continuation)
}

/** The flow of flow {}: runs block for each collector. */
class BlockFlow(block: suspend FlowCollector<Any?>.() -> Unit) : SourceFlow by flow(block)

object StartModes {
    @JvmField val eager = SharingStarted.Eagerly
    @JvmField val lazy = SharingStarted.Lazily
}

object Collectors {
    @JvmField val noop = FlowCollector<Any?> {}
}

object SharedOps {
    @JvmStatic fun distinct(flow: SourceFlow): SourceFlow = flow.distinctUntilChanged()

    suspend fun awaitFirst(flow: SourceFlow, predicate: suspend (Any?) -> Boolean) = flow.first(predicate)

    @JvmStatic fun release(scope: Releasable) = scope.release()

    /** AnimationState(initialValue, initialVelocity) (a UI member of this mixed holder). */
    @JvmStatic fun animationState(initialValue: Float, initialVelocity: Float, mask: Int) = AnimationState(initialValue, initialVelocity)
}

@OptIn(ExperimentalCoroutinesApi::class)
/** The flow of transformLatest: for each upstream value block runs, cancelling the run for the previous one. */
class ChannelFlowImpl(
    private val block: suspend (FlowCollector<Any?>, Any?) -> Unit,
    private val upstream: SourceFlow,
    private val context: CoroutineContext,
    private val capacity: Int,
    private val onBufferOverflow: BufferOverflow,
) : SourceFlow {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.transformLatest { block(this, it) }.buffer(capacity, onBufferOverflow).flowOn(context).collect(collector)

    /**
     * The new context's elements override the stored ones, and capacity and onBufferOverflow are
     * simply replaced. kotlinx's ChannelFlow.fuse lets the earlier context take precedence and
     * combines the buffer capacities.
     */
    fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) =
        ChannelFlowImpl(block, upstream, this.context + context, capacity, onBufferOverflow)
}

/** The command block of SharingStarted.WhileSubscribed: START while there are subscribers, STOP otherwise (its timeouts are not applied). */
class CommandProducer(private val started: StartPolicy, completion: Continuation?) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(commands: FlowCollector<Any?>, count: Any?) =
        commands.emit(if ((count as Int) > 0) SharingCommand.START else SharingCommand.STOP)
}

/** dropWhile: drops values while predicate holds (kind is the merged-lambda number). */
class FlowTransform(private val upstream: SourceFlow, kind: Int, private val predicate: suspend (Any?) -> Boolean) : SourceFlow {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.dropWhile(predicate).collect(collector)
}

/** Holds until the first START command. */
class CommandMapper(arity: Int, completion: Continuation?) : suspend (Any?) -> Boolean {
    override suspend fun invoke(command: Any?) = command != SharingCommand.START
}

class PositiveCountFilter(arity: Int, completion: Continuation?) : suspend (Any?) -> Boolean {
    override suspend fun invoke(count: Any?) = (count as Int) > 0
}

/** Acts on a sharing command: START collects upstream into state, STOP_AND_RESET_REPLAY_CACHE puts back the initial value. */
class CommandHandler(
    private val upstream: SourceFlow,
    private val state: SharedSink,
    private val initialValue: Any?,
    completion: Continuation?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(command: Any?) {
        // STOP_AND_RESET_REPLAY_CACHE always re-emits initialValue here. kotlinx's launchSharing
        // resets the replay cache instead when no initial value was given.
        when (command) {
            SharingCommand.START -> upstream.collect(state)
            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> state.tryEmit(initialValue)
            else -> {}
        }
    }
}

/** The block of mapLatest: emits what action makes of each value. */
class LatestCollectBlock(private val action: suspend (Any?) -> Any?, completion: Continuation?, kind: Int) :
    suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(out: FlowCollector<Any?>, value: Any?) = out.emit(action(value))
}

fun CancellableResume.getResult(): Any? = suspendedResult()

/** Something held while a collection runs, released when it ends. */
fun interface Releasable {
    fun release()
}

/** What a collected value is handed to. */
fun interface ActionTarget {
    fun accept(value: Any?)
}

/** A collection's settings and sink as LaunchedEffectJob captures them. */
interface FlowConfig

interface CollectorSink

/** snapshotFlow's reader: the state's value. */
class StateValueReader(private val state: UpdatedState, kind: Int) : () -> Any? {
    override fun invoke(): Any? = state.getValue()
}

/** snapshotFlow's producer: emits what reader reads, again after each state write that changes it. */
class ProducerBlock(private val reader: () -> Any?, completion: Continuation?) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(out: FlowCollector<Any?>) {
        val writes = Channel<Unit>(Channel.CONFLATED)
        // Any applied snapshot wakes the loop and re-reads, whether or not it wrote a state that
        // reader reads. Compose's snapshotFlow re-reads only when a changed state is in its read
        // set.
        val observer = Snapshot.registerApplyObserver { _, _ -> writes.trySend(Unit) }
        try {
            var last: Any? = Symbols.NULL
            while (true) {
                val value = reader()
                if (value != last) out.emit(value)
                last = value
                writes.receive()
            }
        } finally {
            observer.dispose()
        }
    }
}

/** LaunchedEffectJob's collector: hands each value to action. */
class StateCollector(scope: Releasable, private val action: ActionTarget, config: FlowConfig, sink: CollectorSink, kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = action.accept(value)
}

/** An owner of a flow of requests (events), and what handles each. */
interface RequestChannel {
    val events: SourceFlow
}

fun interface RequestHandler {
    fun handle(request: Any?)
}

class RequestCollector(kind: Int, private val handler: RequestHandler) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = handler.handle(value)
}

/** An owner of an event source whose events it handles in a scope. */
interface EventOwner {
    val eventSource: RequestChannel

    fun onEvent(event: Any?, scope: Scope)
}

class OwnerCollector(private val owner: EventOwner, kind: Int, private val scope: Scope) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = owner.onEvent(value, scope)
}

/** An owner of an update session whose task runs to apply it. */
interface UpdateController {
    val session: UpdateSession
}

class UpdateSession(@JvmField val task: SuspendTask)

/** Settings with the source an input block reads, and that source wrapped for it. */
interface InputSettings {
    val source: Any?
}

class SourceWrapper(@JvmField val source: Any?)
