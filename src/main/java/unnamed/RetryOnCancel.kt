package unnamed

import java.util.concurrent.CancellationException

class RetryOnCancel(
    private val guard: TaskContext,
    private val delegate: suspend PointerScope.() -> Unit,
) : suspend (PointerScope) -> Unit {
    override suspend fun invoke(p1: PointerScope) {
        // Reruns delegate while guard is active; every round ends by waiting for all pointers to
        // lift.
        while (JobOps.isActive(guard)) {
            try {
                delegate(p1)
                SharedOps.awaitAllUp(p1)
            } catch (e: CancellationException) {
                // A cancelled gesture still waits for all pointers to lift while the context is active.
                if (!JobOps.isActive(guard)) {
                    throw e
                }
                SharedOps.awaitAllUp(p1)
            }
        }
    }
}
