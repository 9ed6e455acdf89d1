/*
 * Holds shared static defaults: a Spec, a Policy and the coroutine IO dispatcher, read once at
 * class load.
 */
package unnamed;

public abstract class ThemeConstants {
    public static final Spec defaultSpec = Spec.DEFAULT;

    public static final Policy defaultPolicy = Policy.DEFAULT;

    public static final kotlinx.coroutines.CoroutineDispatcher ioDispatcher = kotlinx.coroutines.Dispatchers.getIO();
}
