/*
 * Collects the owner's event source into an OwnerCollector bound to the Scope passed on invoke.
 * create stores that scope in value, and invokeSuspend reads it at label 0; label 1 is the resume
 * point after a suspended collect and only rethrows a failure.
 */
package unnamed

class OwnerEmitContinuation(
    val owner: EventOwner,
    completion: Continuation?
) : ContinuationBase(2, completion), TwoArgFunction {
    /**
     * Holds the Scope given to create. It must be set before invokeSuspend runs at label 0, or the
     * cast there fails.
     */
    var value: Any? = null
    var label: Int = 0

    override fun create(completion: Continuation?, value: Any?): Continuation {
        val lambda = OwnerEmitContinuation(owner, completion)
        lambda.value = value
        return lambda
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Results.throwOnFailure(result)
            return UnitValue.INSTANCE
        }
        Results.throwOnFailure(result)
        val scope = value as Scope
        val events = owner.eventSource.events
        val ownerCollector = OwnerCollector(owner, 4, scope)
        label = 1
        // A suspended collect completes through a resume at label 1; otherwise it is done here.
        if (EventStream.collect(events, ownerCollector, this) == suspended) {
            return suspended
        }
        return UnitValue.INSTANCE
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        return (create(p2 as Continuation, scope) as OwnerEmitContinuation).invokeSuspend(UnitValue.INSTANCE)
    }
}
