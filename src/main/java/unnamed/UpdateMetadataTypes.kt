/*
 * Maps the wire numbers of the two operation-type enums to Kotlin enums and back. It also gives
 * protobuf an EnumVerifier, so a parser can tell known numbers from unknown ones. The OrBuilder
 * interfaces add nothing to MessageLiteOrBuilder beyond naming each message type.
 */
package unnamed

import com.google.protobuf.Internal
import com.google.protobuf.MessageLiteOrBuilder

/** InstallOperation.Type of the update metadata. */
enum class OperationType(@JvmField val number: Int) {
    REPLACE(0), REPLACE_BZ(1), MOVE(2), BSDIFF(3), SOURCE_COPY(4), SOURCE_BSDIFF(5), ZERO(6), DISCARD(7), REPLACE_XZ(8),
    PUFFDIFF(9), BROTLI_BSDIFF(10), ZUCCHINI(11), LZ4DIFF_BSDIFF(12), LZ4DIFF_PUFFDIFF(13), ZSTD(14);

    companion object {
        @JvmStatic
        fun forNumber(number: Int) = entries.firstOrNull { it.number == number }
    }
}

object OperationTypeVerifier : Internal.EnumVerifier {
    /**
     * True for exactly 0 through 14, because forNumber gives null for every other number.
     */
    override fun isInRange(number: Int) = OperationType.forNumber(number) != null
}

/** CowMergeOperation.Type of the update metadata. */
enum class CowOperationType(@JvmField val value: Int) {
    COW_COPY(0), COW_XOR(1), COW_REPLACE(2);

    companion object {
        @JvmStatic
        fun forNumber(value: Int) = entries.firstOrNull { it.value == value }
    }
}

interface DeltaArchiveManifestOrBuilder : MessageLiteOrBuilder
interface DynamicPartitionMetadataOrBuilder : MessageLiteOrBuilder
interface ApexInfoOrBuilder : MessageLiteOrBuilder
interface ApexMetadataOrBuilder : MessageLiteOrBuilder
interface ExtentOrBuilder : MessageLiteOrBuilder
interface InstallOperationOrBuilder : MessageLiteOrBuilder
interface CowMergeOperationOrBuilder : MessageLiteOrBuilder
interface DynamicPartitionGroupOrBuilder : MessageLiteOrBuilder
interface SignatureOrBuilder : MessageLiteOrBuilder
interface PartitionInfoOrBuilder : MessageLiteOrBuilder
