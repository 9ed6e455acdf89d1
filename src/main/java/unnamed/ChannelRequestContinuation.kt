/*
 * Collects the channel's event stream into a RequestCollector built from the request handler, as a
 * suspend lambda with two labels. invoke casts its arguments, builds a fresh instance through
 * create and starts it at label 0. A resume at label 1 only rethrows a failure and returns Unit.
 */
package unnamed

class ChannelRequestContinuation(
    val channel: RequestChannel,
    val request: RequestHandler,
    completion: Continuation?
) : ContinuationBase(2, completion), TwoArgFunction {
    /**
     * Label 0 means the collect has not started and 1 means it has been given this continuation;
     * resuming at any other value throws.
     */
    var label: Int = 0

    override fun create(completion: Continuation?, value: Any?): Continuation = ChannelRequestContinuation(channel, request, completion)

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
        val events = channel.events
        val requestCollector = RequestCollector(1, request)
        label = 1
        // A suspended collect finishes when resumed at label 1; otherwise it is done here.
        if (EventStream.collect(events, requestCollector, this) == suspended) {
            return suspended
        }
        return UnitValue.INSTANCE
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        return (create(p2 as Continuation, scope) as ChannelRequestContinuation).invokeSuspend(UnitValue.INSTANCE)
    }
}
