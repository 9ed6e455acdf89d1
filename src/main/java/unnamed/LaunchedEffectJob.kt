/*
 * Builds a flow whose producer wraps a reader over the given state, then collects it with a
 * StateCollector built from the scope, action, flow config and sink. The call suspends until that
 * collection ends.
 */
package unnamed

class LaunchedEffectJob(
    private val scope: Releasable,
    private val state: UpdatedState,
    private val action: ActionTarget,
    private val flow: FlowConfig,
    private val collector: CollectorSink,
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(p1: TaskScope) {
        try {
            val reader = StateValueReader(state, 1)
            val producer = ProducerBlock(reader, null)
            val source = BlockFlow(producer)
            val stateCollector = StateCollector(scope, action, flow, collector, 1)
            source.collect(stateCollector)
        } finally {
            // The scope is released whether collection completes or fails.
            SharedOps.release(scope)
        }
    }
}
