// Stand-ins for the renamed kotlin.coroutines / kotlinx.coroutines core (continuations, scopes, contexts,
// jobs, dispatchers) under the names the files use; the real types do the work.
package unnamed

import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.InternalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.withContext

typealias Continuation = kotlin.coroutines.Continuation<Any?>
typealias Jc<T> = kotlin.coroutines.Continuation<T>
typealias Scope = CoroutineScope
typealias TaskScope = CoroutineScope
typealias yd = CoroutineScope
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

typealias zd = CoroutineState

/** EmptyCoroutineContext under its minified name. */
object fi {
    @JvmField val d: CoroutineContext = EmptyCoroutineContext
}

object ContinuationUtils {
    @JvmStatic fun intercepted(continuation: Continuation): Continuation = continuation.intercepted()
}

/** A cancellable continuation; q resumes it with a plain value. */
@OptIn(InternalForInheritanceCoroutinesApi::class)
interface j8<T> : CancellableContinuation<T> {
    @Suppress("UNCHECKED_CAST")
    fun q(value: Any?) = resumeWith(Result.success(value as T))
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
}

/** The owner of a suspend function that takes only its continuation. */
interface SuspendTask {
    fun execute(continuation: Continuation): Any?
}

/** The owner of the suspend function that a SuspendFrame resumes. */
interface SuspendTarget {
    fun continueWith(frame: SuspendFrame): Any?
}

interface SignalSource {
    fun signal(): Deferred<*>
}

/** CoroutineDispatcher base under its minified name: o = dispatch, q = dispatchYield. */
abstract class rd : CoroutineDispatcher() {
    abstract fun o(context: CoroutineContext, block: Runnable)

    open fun q(context: CoroutineContext, block: Runnable) = o(context, block)

    final override fun dispatch(context: CoroutineContext, block: Runnable) = o(context, block)

    @InternalCoroutinesApi
    final override fun dispatchYield(context: CoroutineContext, block: Runnable) = q(context, block)
}

/** Delay under its minified name: k = scheduleResumeAfterDelay. */
fun interface Ee {
    fun k(time: Long, continuation: j8<Unit>)
}

/** LockFreeTaskQueue under its minified name: a = addLast, d = removeFirstOrNull, c = size. */
class dt {
    private val queue = ConcurrentLinkedQueue<Any>()

    fun a(element: Any) = queue.add(element)

    fun d(): Any? = queue.poll()

    fun c(): Int = queue.size
}

/** A LimitedDispatcher worker: runs tasks until the queue is drained, then gives its slot back. */
@OptIn(InternalCoroutinesApi::class)
class Hl(private val dispatcher: LimitedDispatcher, private var task: Runnable) : Runnable {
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
