// Stand-in for kotlinx.coroutines' CancellableContinuationImpl under the name the files use; the real one does the work.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class CancellableResume extends CancellableContinuationImpl {
    public CancellableResume(int resumeMode, Continuation delegate) {
        super(delegate, resumeMode);
    }

    @Override
    public void resumeWith(Object result) {
        super.resumeWith(result);
    }

    public Object suspendedResult() {
        return getResult();
    }
}
