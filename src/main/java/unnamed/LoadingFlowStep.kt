/*
 * Starts the loader's collection into the shared sink according to the start policy. Eager starts
 * at once, and lazy waits until the subscriber count passes the positive filter. Any other policy
 * lets commands derived from the subscriber count decide when loading runs.
 */
package unnamed

class LoadingFlowStep(
    private val status: StartPolicy,
    private val loader: SourceFlow,
    private val state: SharedSink,
    private val threshold: Float?,
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(p1: TaskScope) {
        if (status === StartModes.eager) {
            loader.collect(state)
            return
        }
        // Commands come from CommandProducer over the subscriber-count flow and are mapped, then
        // passed twice through distinct so repeated commands never reach CommandHandler.
        if (status !== StartModes.lazy) {
            val counts = state.subscriberCount()
            val commands = ChannelFlowImpl(
                CommandProducer(status, null),
                counts,
                EmptyContext.instance,
                -2,
                OverflowMode.SUSPEND,
            )
            val distinctCommands = SharedOps.distinct(
                SharedOps.distinct(FlowTransform(commands, 7, CommandMapper(2, null))),
            )
            val handler = CommandHandler(loader, state, threshold, null)
            // Handle only the latest command, cancelling the previous handler.
            ChannelFlowImpl(
                LatestCollectBlock(handler, null, 0),
                distinctCommands,
                EmptyContext.instance,
                -2,
                OverflowMode.SUSPEND,
            ).fuse(EmptyContext.instance, 0, OverflowMode.SUSPEND).collect(Collectors.noop)
            return
        }
        // Wait for the first subscriber before collecting.
        SharedOps.awaitFirst(state.subscriberCount(), PositiveCountFilter(2, null))
        loader.collect(state)
    }
}
