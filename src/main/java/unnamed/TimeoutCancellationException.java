/*
 * A cancellation exception whose message gives the timeout in milliseconds. fillInStackTrace
 * installs a shared empty stack trace instead of capturing one, and returns this.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class TimeoutCancellationException extends CancellationException {
   public TimeoutCancellationException(long timeMillis) {
      super("Timed out waiting for " + timeMillis + " ms");
   }

   @Override
   public final Throwable fillInStackTrace() {
      this.setStackTrace(InternalUtils.EMPTY_STACK_TRACE);
      return this;
   }
}
