/*
 * A one-method interface for reading a current value as an Object, as Switch does with its
 * animations.
 */
package unnamed;

public interface ValueProvider {
   Object getValue();
}
