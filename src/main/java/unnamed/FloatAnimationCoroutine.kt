/*
 * Runs the Animatable held by scope to targetValue with animationSpec, as a hand-written coroutine
 * state machine. In label 0 it sets label to 1 before calling animateTo, and returns
 * COROUTINE_SUSPENDED if that call suspends. Resuming in label 1 only rethrows a failed result and
 * then finishes with Unit. invoke builds a fresh instance through create, so each run keeps its
 * own label.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class FloatAnimationCoroutine(
    val scope: AnimatableHolder,
    val targetValue: Float,
    val animationSpec: AnimationSpecBase,
    completion: kotlin.coroutines.Continuation<Unit>
) : ContinuationBase(2, completion), (CoroutineScope, kotlin.coroutines.Continuation<Unit>) -> Any? {
    var label = 0

    override fun create(continuation: Continuation?, value: Any?): Continuation {
        return FloatAnimationCoroutine(scope, targetValue, animationSpec, continuation as kotlin.coroutines.Continuation<Unit>)
    }

    override fun invoke(p1: CoroutineScope, p2: kotlin.coroutines.Continuation<Unit>): Any? {
        return (create(p2 as Continuation, p1) as FloatAnimationCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val state = COROUTINE_SUSPENDED
        var next: Any? = Unit
        when (label) {
            0 -> {
                Results.throwOnFailure(result)
                val animatable = scope.animatable as Animatable
                val float: Any = targetValue
                label = 1
                var value = Animatable.animateTo(animatable, float, animationSpec, null, this, 12)
                if (value === state) return state
            }

            1 -> Results.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Unit is returned both when animateTo finishes without suspending and after a resume.
        return next
    }
}
