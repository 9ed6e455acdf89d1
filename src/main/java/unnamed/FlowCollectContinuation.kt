/*
 * Runs the task of the controller's session as a suspend lambda with two labels. Label 0 executes
 * the task with this continuation, and label 1 is the resume point that only rethrows a failure.
 */
package unnamed

class FlowCollectContinuation(
    val flow: UpdateController,
    completion: Continuation?
) : ContinuationBase(2, completion), TwoArgFunction {
    var label: Int = 0

    override fun create(completion: Continuation?, value: Any?): Continuation = FlowCollectContinuation(flow, completion)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Results.throwOnFailure(result)
        } else {
            Results.throwOnFailure(result)
            val session = flow.session
            label = 1
            val outcome = session.task.execute(this)
            // Any outcome other than the suspended marker is replaced by Unit, so the task's own
            // result never reaches the caller.
            if ((if (outcome != suspended) unit else outcome) == suspended) {
                return suspended
            }
        }
        return unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        return (create(p2 as Continuation, scope) as FlowCollectContinuation).invokeSuspend(UnitValue.INSTANCE)
    }
}
