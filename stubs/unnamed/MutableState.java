// Stand-in for Compose's MutableState<T> (Java, so Kotlin reads it as a typed .value).
package unnamed;

public interface MutableState<T> extends StateHolder, UpdatedState {
    @Override
    T getValue();
}
