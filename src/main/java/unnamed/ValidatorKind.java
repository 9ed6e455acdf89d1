/*
 * Checks whether an integer is a defined number for one of nineteen enum types, chosen by the
 * instance's kind. Nineteen shared instances cover kinds 0 to 18, and COW_OPERATION_TYPE refers to
 * the same object as KIND_18. isValid switches on kind and asks the selected enum's forNumber
 * whether the code has a constant; kind 1 uses a local two-value mapping instead. The constructor
 * is public, so an instance with any other kind uses the last enum type.
 */
package unnamed;

import com.google.protobuf.DescriptorProtos.Edition;
import com.google.protobuf.DescriptorProtos.FeatureSet;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldOptions;
import com.google.protobuf.DescriptorProtos.FileOptions;
import com.google.protobuf.DescriptorProtos.GeneratedCodeInfo;
import com.google.protobuf.DescriptorProtos.MethodOptions;
import com.google.protobuf.JavaFeaturesProto.JavaFeatures;

public final class ValidatorKind implements Validator {
    public static final ValidatorKind KIND_0 = new ValidatorKind(0);
    public static final ValidatorKind KIND_1 = new ValidatorKind(1);
    public static final ValidatorKind KIND_2 = new ValidatorKind(2);
    public static final ValidatorKind KIND_3 = new ValidatorKind(3);
    public static final ValidatorKind KIND_4 = new ValidatorKind(4);
    public static final ValidatorKind KIND_5 = new ValidatorKind(5);
    public static final ValidatorKind KIND_6 = new ValidatorKind(6);
    public static final ValidatorKind KIND_7 = new ValidatorKind(7);
    public static final ValidatorKind KIND_8 = new ValidatorKind(8);
    public static final ValidatorKind KIND_9 = new ValidatorKind(9);
    public static final ValidatorKind KIND_10 = new ValidatorKind(10);
    public static final ValidatorKind KIND_11 = new ValidatorKind(11);
    public static final ValidatorKind KIND_12 = new ValidatorKind(12);
    public static final ValidatorKind KIND_13 = new ValidatorKind(13);
    public static final ValidatorKind KIND_14 = new ValidatorKind(14);
    public static final ValidatorKind KIND_15 = new ValidatorKind(15);
    public static final ValidatorKind KIND_16 = new ValidatorKind(16);
    public static final ValidatorKind KIND_17 = new ValidatorKind(17);
    public static final ValidatorKind KIND_18 = new ValidatorKind(18);
    /**
     * An alias for KIND_18, not a separate instance, so a reference comparison with KIND_18 holds.
     */
    public static final ValidatorKind COW_OPERATION_TYPE = KIND_18;
    /**
     * Selects which enum isValid checks; it is fixed at construction.
     */
    public final int kind;

    public ValidatorKind(final int kind) { this.kind = kind; }

    @Override
    public final boolean isValid(int code) {
        // Kinds outside 0 to 17, including negatives and values above 18, fall through to
        // CowOperationType.
        return switch (kind) {
            // Protobuf forNumber returns null for an unknown number, so each != null test is true
            // only for codes the enum defines.
            case 0 -> Edition.forNumber(code) != null;
            // Only codes 0 and 1 map to a constant here; e.g. code 2 maps to null and yields
            // false.
            case 1 -> {
                var v1 = switch (code) {
                    case 0  -> DeclarationState.DECLARATION;
                    case 1  -> DeclarationState.UNVERIFIED;
                    default -> null;
                };

                yield v1 != null;
            }
            case 2 -> FieldDescriptorProto.Type.forNumber(code) != null;
            case 3 -> FieldDescriptorProto.Label.forNumber(code) != null;
            case 4 -> FileOptions.OptimizeMode.forNumber(code) != null;
            case 5 -> FieldOptions.CType.forNumber(code) != null;
            case 6 -> FieldOptions.JSType.forNumber(code) != null;
            case 7 -> FieldOptions.OptionRetention.forNumber(code) != null;
            case 8 -> FieldOptions.OptionTargetType.forNumber(code) != null;
            case 9 -> MethodOptions.IdempotencyLevel.forNumber(code) != null;
            case 10 -> FeatureSet.FieldPresence.forNumber(code) != null;
            case 11 -> FeatureSet.EnumType.forNumber(code) != null;
            case 12 -> FeatureSet.RepeatedFieldEncoding.forNumber(code) != null;
            case 13 -> FeatureSet.Utf8Validation.forNumber(code) != null;
            case 14 -> FeatureSet.MessageEncoding.forNumber(code) != null;
            case 15 -> FeatureSet.JsonFormat.forNumber(code) != null;
            case 16 -> GeneratedCodeInfo.Annotation.Semantic.forNumber(code) != null;
            // The Java features UTF-8 setting, a different enum from FeatureSet.Utf8Validation at
            // kind 13.
            case 17 -> JavaFeatures.Utf8Validation.forNumber(code) != null;
            // Kind 18, which is COW_OPERATION_TYPE, reaches this branch along with every unlisted
            // kind.
            default -> CowOperationType.forNumber(code) != null;
        };
    }
}
