/*
 * Exposes a single shared hv value, constructed with argument zero.
 */
package unnamed;

public abstract class Defaults2 {
    public static final hv DEFAULT_VALUE = new hv(0);
}
