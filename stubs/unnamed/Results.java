// Stand-in for Kotlin's ResultKt under the name the files use: a result passed by hand is the value or a failure.
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public class Results {
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static void resume(Continuation continuation, Object result) {
        continuation.resumeWith(result);
    }
}
