// Stand-in for Compose's MutableState<T> under its minified name (Java, so Kotlin reads it as a typed .value).
package unnamed;

public interface uv<T> extends StateHolder, UpdatedState {
    @Override
    T getValue();
}
