/*
 * Waits for the optional pending job, then blinks the progress alpha. The loop never returns
 * normally, so the task ends only when it is cancelled or fails.
 */
package unnamed

class PeriodicRefresh(
    private val source: PendingJob?,
    private val progress: BlinkState,
) : suspend (TaskScope) -> Nothing {
    override suspend fun invoke(p1: TaskScope): Nothing {
        if (source != null) {
            JobOps.awaitJob(source)
        }
        try {
            // Toggle between fully visible and hidden every 500 ms until cancelled.
            while (true) {
                progress.alpha.update(1.0f)
                Delays.delay(500L)
                progress.alpha.update(0.0f)
                Delays.delay(500L)
            }
        } finally {
            // Leaves the indicator hidden after cancellation or failure.
            progress.alpha.update(0.0f)
        }
    }
}
