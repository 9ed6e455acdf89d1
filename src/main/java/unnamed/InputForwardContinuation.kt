/*
 * Calls a three-argument suspend function with the delegate task and a SourceWrapper over the
 * settings' source. It returns Unit once that call finishes, either directly or through a resume
 * at label 1, and rethrows any failure passed to the resume.
 */
package unnamed

class InputForwardContinuation(
    input: ThreeArgFunction,
    val delegate: SuspendTask,
    val config: InputSettings,
    completion: Continuation?
) : ContinuationBase(2, completion), TwoArgFunction {
    /**
     * The argument is stored as ContinuationBase but cast back to ThreeArgFunction in create and
     * at label 0, so it must implement both types or construction fails.
     */
    val input: ContinuationBase = input as ContinuationBase
    var label: Int = 0

    override fun create(completion: Continuation?, value: Any?): Continuation =
        InputForwardContinuation(input as ThreeArgFunction, delegate, config, completion)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Results.throwOnFailure(result)
        } else {
            Results.throwOnFailure(result)
            // Each run builds its own wrapper from the settings' source at the moment label 0
            // runs.
            val wrapper = SourceWrapper(config.source)
            label = 1
            if ((input as ThreeArgFunction).invoke(delegate, wrapper, this) == suspended) {
                return suspended
            }
        }
        return UnitValue.INSTANCE
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        return (create(p2 as Continuation, scope) as InputForwardContinuation).invokeSuspend(UnitValue.INSTANCE)
    }
}
