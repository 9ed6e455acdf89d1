// Stand-in for kotlinx.coroutines' DefaultDelay as a DelayScheduler; the real one does the work.
package unnamed;

import kotlinx.coroutines.DefaultExecutorKt;

public final class DefaultDelay {
    public static final DelayScheduler INSTANCE = (time, continuation) -> DefaultExecutorKt.getDefaultDelay().scheduleResumeAfterDelay(time, continuation);
}
