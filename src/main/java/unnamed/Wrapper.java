/*
 * Holds a single Delegate, fixed at construction, in a public field.
 */
package unnamed;

public final class Wrapper {

    public final Delegate delegate;

    public Wrapper(Delegate delegate) {
        this.delegate = delegate;
    }
}
