// Stand-ins for the renamed kotlin.coroutines / kotlinx.coroutines core (continuations, scopes, contexts,
// jobs, dispatchers) under the names the files use; the real types do the work.
package unnamed

import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.withContext

typealias Continuation = kotlin.coroutines.Continuation<Any?>
typealias Scope = CoroutineScope
typealias TaskScope = CoroutineScope
typealias TaskContext = CoroutineContext
typealias ExecutionContext = CoroutineContext
typealias WorkJob = Job
typealias TaskJob = Job
typealias PendingJob = Job
typealias CompletionCallback = (Throwable?) -> Unit
typealias Disposal = DisposableHandle

object CoroutineState {
    @JvmField val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

object ContinuationUtils {
    @JvmStatic fun intercepted(continuation: Continuation): Continuation = continuation.intercepted()
}

object Jobs {
    @JvmField val KEY: CoroutineContext.Key<Job> = Job
}

fun WorkJob.isActive(): Boolean = isActive

@OptIn(InternalCoroutinesApi::class)
fun WorkJob.cancellationException() = getCancellationException()

object JobOps {
    @JvmStatic fun isActive(context: TaskContext): Boolean = context[Job]?.isActive ?: true
    suspend fun awaitJob(job: PendingJob) = job.join()
}

object Delays {
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}

object SharedUtils {
    /** withContext with a hand-written suspend lambda of arity 2 (scope, continuation). */
    @Suppress("UNCHECKED_CAST")
    suspend fun runOn(context: TaskContext, block: TwoArgFunction): Any? = withContext(context, block as suspend CoroutineScope.() -> Any?)

    /** Key(keyCode): the Compose key of an Android key code (mixed holder: a UI-input member). */
    @JvmStatic fun keyFromCode(keyCode: Int) = keyCode.toLong() shl 32
}

object InternalUtils {
    @JvmField val EMPTY_STACK_TRACE = arrayOfNulls<StackTraceElement>(0)

    /** AbstractList.checkRangeIndexes. */
    @JvmStatic
    fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
        if (fromIndex < 0 || toIndex > size) throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        if (fromIndex > toIndex) throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}

/** The owner of a suspend function that takes only its continuation. */
interface SuspendTask {
    fun execute(continuation: Continuation): Any?

    /** The suspend function as its frame (CoroutineFrame) re-enters it. */
    fun run(argument: Any?, continuation: Continuation): Any? = execute(continuation)
}

/** The owner of the suspend function that a SuspendFrame resumes. */
interface SuspendTarget {
    fun continueWith(frame: SuspendFrame): Any?
}

interface SignalSource {
    fun signal(): Deferred<*>
}

/** kotlinx's Delay as a dispatcher offers it: resumes the continuation after time milliseconds. */
fun interface DelayScheduler {
    fun scheduleResumeAfterDelay(time: Long, continuation: CancellableContinuation<Unit>)
}

/** LockFreeTaskQueue: the tasks waiting for a LimitedDispatcher worker. */
class DispatchQueue {
    private val queue = ConcurrentLinkedQueue<Any>()

    fun addLast(element: Any) = queue.add(element)

    fun removeFirstOrNull(): Any? = queue.poll()

    fun size(): Int = queue.size
}

/** A LimitedDispatcher worker: runs tasks until the queue is drained, then gives its slot back. */
@OptIn(InternalCoroutinesApi::class)
class Worker(private val dispatcher: LimitedDispatcher, private var task: Runnable) : Runnable {
    /**
     * Runs until the queue is empty and never yields; the kotlinx Worker, after 16 tasks in a row,
     * redispatches itself when the dispatcher needs dispatch, so other work gets the thread.
     */
    override fun run() {
        while (true) {
            try {
                task.run()
            } catch (e: Throwable) {
                handleCoroutineException(EmptyCoroutineContext, e)
            }
            task = dispatcher.takeNextTask() ?: return
        }
    }
}

/** JobNode: a completion handler bound to the job it is installed on. */
abstract class JobHandlerNode : (Any?) -> Any? {
    lateinit var job: JobState

    abstract fun dispose(cause: Throwable?)
}

/** ChildHandle: the parent's handle on a child job. */
interface ChildLink {
    fun onCancelled(cause: Throwable): Boolean
}

/** The parent and child side of a job (ParentJob/ChildJob). */
interface JobState {
    fun onChildCancelled(cause: Throwable): Boolean

    fun onParentCancelled(parent: JobState)
}

/** kotlinx's Symbol: a named marker value. */
class Marker(kind: Int, private val name: String) {
    override fun toString() = "<$name>"
}

/** ThreadContext's state while a coroutine runs: each ThreadContextElement with the value it replaced. */
@Suppress("UNCHECKED_CAST")
class ThreadSnapshot(count: Int, @JvmField val context: CoroutineContext) {
    @JvmField val values = arrayOfNulls<Any?>(count)
    @JvmField val elements = arrayOfNulls<ThreadContextElement<Any?>>(count)
    private var index = 0

    /**
     * There is no restore here; kotlinx's ThreadState restores the saved values in reverse order
     * of append.
     */
    fun append(element: ThreadContextElement<*>, value: Any?) {
        values[index] = value
        elements[index++] = element as ThreadContextElement<Any?>
    }
}

/** ThreadContext's folds: COUNT_ALL counts thread-context elements, FIND_ONE finds one, UPDATE_STATE installs them. */
object ContextFolds {
    /**
     * kotlinx's countAll gives back the element itself when it is the first one, so a lone element
     * needs no ThreadState; this always yields an Int, for example 1 for one element.
     */
    @JvmField val COUNT_ALL: (Any?, CoroutineContext.Element) -> Any? = { count, element -> if (element is ThreadContextElement<*>) (count as Int) + 1 else count }
    @JvmField val FIND_ONE: (Any?, CoroutineContext.Element) -> Any? = { found, element -> found ?: element as? ThreadContextElement<*> }
    @JvmField val UPDATE_STATE: (Any?, CoroutineContext.Element) -> Any? = { state, element ->
        if (element is ThreadContextElement<*>) (state as ThreadSnapshot).append(element, element.updateThreadContext(state.context))
        state
    }
}

/**
 * foldCopies' lambdas (R8-merged, by kind): HAS_COPYABLE tells whether a context holds a copyable element, FOLD_COPY
 * adds an element copied for a child; SAVE_STATE is a saveable registry's saver (it keeps what the registry saves).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class BinaryOp private constructor(private val kind: Int) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> p1 as Boolean || p2 is CopyableThreadContextElement<*>
        1 -> (p1 as CoroutineContext) + (if (p2 is CopyableThreadContextElement<*>) p2.copyForChild() else p2 as CoroutineContext.Element)
        else -> (p2 as SavedStateHost).save()
    }

    companion object {
        @JvmField val HAS_COPYABLE = BinaryOp(0)
        @JvmField val FOLD_COPY = BinaryOp(1)
        @JvmField val SAVE_STATE = BinaryOp(2)
    }
}

/** foldCopies' fold of the original context: copyable elements copied for the new coroutine. */
class CopyFolder(arity: Int, kind: Int) : BinaryFunction {
    /**
     * Copies every copyable element and ignores arity and kind; kotlinx's foldCopies instead
     * merges an element with one of the same key in the added context (mergeForChild) and copies
     * only for a new coroutine.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = BinaryOp.FOLD_COPY(p1, p2)
}

/** CoroutineStackFrame: the frame that called this one. */
interface ResumeFrame {
    fun callerFrame(): ResumeFrame?
}

typealias Resumable = Continuation

/** A frame past which undispatched frames are not searched (a dispatched coroutine). */
interface DispatchBoundary : ResumeFrame

/** UndispatchedCoroutine's frame: the thread context it restores when it completes. */
open class UndispatchedFrame(private val caller: ResumeFrame?) : ResumeFrame {
    @JvmField var savedContext: CoroutineContext? = null
    @JvmField var savedValue: Any? = null

    fun saveThreadContext(context: CoroutineContext, oldValue: Any?) {
        savedContext = context
        savedValue = oldValue
    }

    override fun callerFrame() = caller
}

/** The context element marking undispatched starts (UndispatchedMarker). */
object UndispatchedMarker : CoroutineContext.Element, CoroutineContext.Key<UndispatchedMarker> {
    @JvmField val KEY: CoroutineContext.Key<UndispatchedMarker> = this

    override val key get() = this
}

/** BufferedChannel of the given capacity (0 rendezvous, Int.MAX_VALUE unlimited). */
open class BufferedQueue internal constructor(channel: Channel<Any?>) : Channel<Any?> by channel {
    /**
     * Goes through the Channel factory, so -1 and -2 give conflated and default-buffered channels
     * here, where BufferedChannel rejects a negative capacity.
     */
    constructor(capacity: Int) : this(Channel(capacity))
}

/** ConflatedBufferedChannel: a buffer that drops by onBufferOverflow when full. */
class ConflatedQueue(capacity: Int, onBufferOverflow: OverflowPolicy?) :
    BufferedQueue(Channel(capacity, onBufferOverflow ?: OverflowPolicy.SUSPEND))

/** A job and whether the work it stands for completed (set before the job is cancelled). */
class TaskHolder(@JvmField val job: Job) {
    @JvmField var completed = false
}

/** The task of a suspending operation and what runs it. */
fun interface TaskOwner {
    fun runTask(continuation: Continuation): Any?
}

fun interface TaskDispatcher {
    fun dispatch(owner: TaskOwner, continuation: Continuation): Any?
}

/** The suspend function SuspendingContinuation resumes: owner's task through dispatcher; re-entered (owner null) it is done. */
object SuspendOperations {
    @JvmStatic
    fun run(owner: TaskOwner?, dispatcher: TaskDispatcher?, continuation: Continuation): Any? =
        if (owner == null) UnitValue.INSTANCE else dispatcher?.dispatch(owner, continuation) ?: owner.runTask(continuation)
}
