/*
 * Wraps a single SuspendTask as a suspend lambda with two labels. Label 0 executes the task with
 * this continuation, and label 1 is where a suspended execution resumes. The task's direct result
 * is ignored, Unit is returned either way, and any failure passed to a resume is rethrown.
 */
package unnamed

class SourceCollectContinuation(
    val source: SuspendTask,
    completion: Continuation?
) : ContinuationBase(2, completion), TwoArgFunction {
    var label: Int = 0

    override fun create(completion: Continuation?, value: Any?): Continuation = SourceCollectContinuation(source, completion)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Results.throwOnFailure(result)
        } else {
            Results.throwOnFailure(result)
            label = 1
            if (source.execute(this) == suspended) {
                return suspended
            }
        }
        return UnitValue.INSTANCE
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        return (create(p2 as Continuation, scope) as SourceCollectContinuation).invokeSuspend(UnitValue.INSTANCE)
    }
}
