// Stand-ins for protobuf-javalite runtime types under the readable names the update-metadata messages and UTF-8 helpers use.
package unnamed

import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.MessageLite
import com.google.protobuf.Parser

/** InvalidProtocolBufferException as UiUtils' UTF-8 decoding throws it. */
class InvalidDataException(message: String) : InvalidProtocolBufferException(message) {
    companion object {
        @JvmStatic
        fun invalidUtf8() = InvalidDataException("Protocol message had invalid UTF-8.")
    }
}

interface ProtoReader<T> : Parser<T>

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
    /**
     * Here the VM name decides the result. Protobuf instead checks that the libcore.io.Memory
     * class loads and that Robolectric is absent.
     */
    @JvmStatic
    fun isOnAndroidDevice() = System.getProperty("java.vm.name") == "Dalvik"
}

/** Utf8.UnpairedSurrogateException. */
class UnpairedSurrogateException(index: Int, length: Int) : IllegalArgumentException("Unpaired surrogate at index $index of $length")
