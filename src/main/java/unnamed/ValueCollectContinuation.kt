/*
 * Runs owner.collectInto as a suspend lambda with two labels, using the Collector received as
 * invoke's first argument. create stores that collector in value, label 0 passes it on with this
 * continuation, and label 1 is where a suspended collectInto resumes. Unit is returned either way.
 */
package unnamed

class ValueCollectContinuation(
    val owner: CollectingFlow,
    completion: Continuation?
) : ContinuationBase(2, completion), TwoArgFunction {
    /**
     * Set only by create and read once at label 0; a missing collector makes the cast there fail.
     */
    var value: Any? = null
    var label: Int = 0

    override fun create(completion: Continuation?, value: Any?): Continuation {
        val lambda = ValueCollectContinuation(owner, completion)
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
        } else {
            Results.throwOnFailure(result)
            val collector = value as Collector
            label = 1
            if (owner.collectInto(collector, this) == suspended) {
                return suspended
            }
        }
        return UnitValue.INSTANCE
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val collector = p1 as Collector
        return (create(p2 as Continuation, collector) as ValueCollectContinuation).invokeSuspend(UnitValue.INSTANCE)
    }
}
