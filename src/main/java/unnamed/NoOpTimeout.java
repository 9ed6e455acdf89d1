/*
 * A timeout policy that ignores every setting: timeout and deadline return this unchanged,
 * clearDeadline does nothing, and deadline only null-checks its unit.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class NoOpTimeout extends TimeoutPolicy {
   @Override
   public final TimeoutPolicy timeout(long nanos) {
      return this;
   }

   @Override
   public final void clearDeadline() {
   }

   @Override
   public final TimeoutPolicy deadline(long duration, TimeUnit unit) {
      RuntimeHelpers.checkParameterNotNull(unit, "unit");
      return this;
   }
}
