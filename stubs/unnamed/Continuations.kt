// Stand-ins for Kotlin's ContinuationImpl and SuspendLambda under the names the files use: hand-written
// frames whose resume runs invokeSuspend through the context's dispatcher, then completes the frames above.
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume

/** ContinuationImpl; subclasses override invokeSuspend or its alias resume. */
abstract class BaseContinuation(@JvmField val completion: kotlin.coroutines.Continuation<*>?) : Continuation {
    override val context: CoroutineContext get() = completion!!.context

    open fun invokeSuspend(result: Any?): Any? = resume(result)

    open fun resume(result: Any?): Any? = invokeSuspend(result)

    /**
     * Unlike Kotlin's BaseContinuationImpl, which runs invokeSuspend on the resuming thread, this
     * stub dispatches every resume through the context's ContinuationInterceptor when there is
     * one.
     */
    override fun resumeWith(result: Result<Any?>) {
        val raw = result.exceptionOrNull()?.let(Results::failure) ?: result.getOrNull()
        val interceptor = context[ContinuationInterceptor] ?: return resumeFrames(raw)
        interceptor.interceptContinuation(kotlin.coroutines.Continuation<Unit>(context) { resumeFrames(raw) }).resume(Unit)
    }

    private fun resumeFrames(start: Any?) {
        var frame = this
        var result = start
        while (true) {
            result = try {
                frame.invokeSuspend(result)
            } catch (e: Throwable) {
                Results.failure(e)
            }
            if (result === COROUTINE_SUSPENDED) return
            val next = frame.completion!!
            if (next !is BaseContinuation) return Results.resume(next, result)
            frame = next
        }
    }
}

/** SuspendLambda under the name the files use: create makes the frame for a call, invokeSuspend runs its body. */
abstract class ContinuationBase(val arity: Int, completion: kotlin.coroutines.Continuation<*>?) : BaseContinuation(completion) {
    abstract fun create(completion: Continuation?, value: Any?): Continuation

    abstract override fun invokeSuspend(result: Any?): Any?
}
