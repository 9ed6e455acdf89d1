// Stand-in for Compose's MutableState under the name the Java files use (Java, so Kotlin reads it as .value).
package unnamed;

public interface StateHolder extends ValueProvider, WritableState, UiAction {
    @Override
    Object getValue();

    @Override
    void setValue(Object value);
}
