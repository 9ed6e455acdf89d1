/*
 * Exposes the HIGH and LOW priority levels as static constants copied at class load.
 */
package unnamed;

public abstract class Priorities {
   public static final PriorityLevel HIGH;
   public static final PriorityLevel LOW;

   static {
      HIGH = PriorityLevel.HIGH;
      LOW = PriorityLevel.LOW;
   }
}
