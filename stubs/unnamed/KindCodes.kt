// Stand-ins for the number lookups of protobuf-javalite's descriptor enums that ValidatorKind's kinds check (kind 1 is inline, kind 18 is the app's).
package unnamed

import com.google.protobuf.DescriptorProtos.Edition
import com.google.protobuf.DescriptorProtos.FeatureSet
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto
import com.google.protobuf.DescriptorProtos.FieldOptions
import com.google.protobuf.DescriptorProtos.FileOptions
import com.google.protobuf.DescriptorProtos.GeneratedCodeInfo
import com.google.protobuf.DescriptorProtos.MethodOptions
import com.google.protobuf.JavaFeaturesProto.JavaFeatures

object KindCode0 { @JvmStatic fun fromCode(code: Int) = Edition.forNumber(code) }
object KindCode2 { @JvmStatic fun fromCode(code: Int) = FieldDescriptorProto.Type.forNumber(code) }
object KindCode3 { @JvmStatic fun fromCode(code: Int) = FieldDescriptorProto.Label.forNumber(code) }
object KindCode4 { @JvmStatic fun fromCode(code: Int) = FileOptions.OptimizeMode.forNumber(code) }
object KindCode5 { @JvmStatic fun fromCode(code: Int) = FieldOptions.CType.forNumber(code) }
object KindCode6 { @JvmStatic fun fromCode(code: Int) = FieldOptions.JSType.forNumber(code) }
object KindCode7 { @JvmStatic fun fromCode(code: Int) = FieldOptions.OptionRetention.forNumber(code) }
object KindCode8 { @JvmStatic fun fromCode(code: Int) = FieldOptions.OptionTargetType.forNumber(code) }
object KindCode9 { @JvmStatic fun fromCode(code: Int) = MethodOptions.IdempotencyLevel.forNumber(code) }
object KindCode10 { @JvmStatic fun fromCode(code: Int) = FeatureSet.FieldPresence.forNumber(code) }
object KindCode11 { @JvmStatic fun fromCode(code: Int) = FeatureSet.EnumType.forNumber(code) }
object KindCode12 { @JvmStatic fun fromCode(code: Int) = FeatureSet.RepeatedFieldEncoding.forNumber(code) }
object KindCode13 { @JvmStatic fun fromCode(code: Int) = FeatureSet.Utf8Validation.forNumber(code) }
object KindCode14 { @JvmStatic fun fromCode(code: Int) = FeatureSet.MessageEncoding.forNumber(code) }
object KindCode15 { @JvmStatic fun fromCode(code: Int) = FeatureSet.JsonFormat.forNumber(code) }
object KindCode16 { @JvmStatic fun fromCode(code: Int) = GeneratedCodeInfo.Annotation.Semantic.forNumber(code) }
object KindCode17 { @JvmStatic fun fromCode(code: Int) = JavaFeatures.Utf8Validation.forNumber(code) }
