// Stand-ins for protobuf-javalite runtime types under the minified and readable names the update-metadata messages use.
package unnamed

import com.google.protobuf.GeneratedMessageLite
import com.google.protobuf.Internal
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.MessageLite
import com.google.protobuf.Parser

/** GeneratedMessageLite.MethodToInvoke, in the same order. */
enum class il { GET_MEMOIZED_IS_INITIALIZED, SET_MEMOIZED_IS_INITIALIZED, BUILD_MESSAGE_INFO, NEW_MUTABLE_INSTANCE, NEW_BUILDER, GET_DEFAULT_INSTANCE, GET_PARSER }

open class bp(cause: InvalidProtocolBufferException) : InvalidProtocolBufferException(cause.message, cause)

/** InvalidProtocolBufferException as UiUtils' UTF-8 decoding throws it. */
class InvalidDataException(message: String) : bp(InvalidProtocolBufferException(message)) {
    companion object {
        @JvmStatic
        fun invalidUtf8() = InvalidDataException("Protocol message had invalid UTF-8.")
    }
}

interface Ay<T> : Parser<T>

interface ProtoReader<T> : Ay<T>

interface No<E> : Internal.ProtobufList<E> {
    override fun mutableCopyWithCapacity(capacity: Int): No<E>
}

/** The repeated-field list; d is false once the owning message is immutable. */
class M<E>(capacity: Int) : ArrayList<E>(capacity), No<E> {
    @JvmField
    var d = true

    override fun makeImmutable() {
        d = false
    }

    override fun isModifiable() = d

    override fun mutableCopyWithCapacity(capacity: Int): No<E> = M<E>(capacity).also { it.addAll(this) }
}

abstract class BuilderBase(defaultInstance: GeneratedMessageLite<*, *>) : el(defaultInstance)

interface MessageSource : MessageLite.Builder

/** descriptor.proto's ExtensionRangeOptions.VerificationState. */
enum class DeclarationState { DECLARATION, UNVERIFIED }

/** SmallSortedMap, as far as its entries use it. */
class SortedArrayMap {
    @JvmField
    var isImmutable = false

    fun ensureMutable() {
        if (isImmutable) throw UnsupportedOperationException()
    }
}

/** UnsafeUtil's capability flags: this runtime uses no unsafe operations. */
object UnsafeSupport {
    @JvmField val hasUnsafeArrayOperations = false
    @JvmField val hasUnsafeByteBufferOperations = false
}

/** Android.isOnAndroidDevice. */
object AndroidPlatform {
    @JvmStatic
    fun isOnAndroidDevice() = System.getProperty("java.vm.name") == "Dalvik"
}

/** Utf8.UnpairedSurrogateException. */
class UnpairedSurrogateException(index: Int, length: Int) : IllegalArgumentException("Unpaired surrogate at index $index of $length")
