// Stand-in for protobuf-javalite's Internal.EnumVerifier under the name ValidatorKind implements.
package unnamed;

import com.google.protobuf.Internal;

public interface Validator extends Internal.EnumVerifier {
    boolean isValid(int code);

    @Override
    default boolean isInRange(int number) {
        return isValid(number);
    }
}
