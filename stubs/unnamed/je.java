// Stand-in for kotlinx.coroutines' DefaultDelay under its minified name; the real one does the work.
package unnamed;

import kotlinx.coroutines.DefaultExecutorKt;

public final class je {
    public static final Ee a = (time, continuation) -> DefaultExecutorKt.getDefaultDelay().scheduleResumeAfterDelay(time, continuation);
}
