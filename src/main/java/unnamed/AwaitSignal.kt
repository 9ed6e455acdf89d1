/*
 * Suspends the task until the source's signal has been awaited; the scope argument is unused.
 */
package unnamed

class AwaitSignal(
    private val source: SignalSource,
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(p1: TaskScope) {
        source.signal().await()
    }
}
