/*
 * Final subclass of BaseTextException offering the no-argument and message constructors.
 */
package unnamed;

public final class TextException extends BaseTextException {
    public TextException() {
        super();
    }

    public TextException(String message) {
        super(message);
    }
}
