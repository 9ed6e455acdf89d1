// Stand-in for protobuf's Utf8.Processor implementations (SafeProcessor/UnsafeProcessor: one plain one here).
package unnamed

import java.nio.ByteBuffer
import java.nio.CharBuffer

/** Utf8.Processor: decodes with UiUtils.decodeUtf8; encodes and validates with the JDK's UTF-8 charset. */
class Utf8ProcessorImpl(kind: Int) : UiUtils() {
    override fun decodeBytes(bytes: ByteArray, index: Int, size: Int): String = decodeUtf8(ByteBuffer.wrap(bytes), index, size)

    override fun decodeBuffer(buffer: ByteBuffer, index: Int, size: Int): String = decodeUtf8(buffer, index, size)

    /** text's UTF-8 at offset in out (at most length bytes); the index after it. */
    override fun encodeInto(text: String, out: ByteArray, offset: Int, length: Int): Int {
        // The JDK charset turns unpaired surrogates into '?' here. Protobuf's Utf8 encoder throws
        // UnpairedSurrogateException for them.
        val bytes = text.toByteArray(Charsets.UTF_8)
        if (bytes.size > length) throw ArrayIndexOutOfBoundsException("Failed writing ${text.length} chars at index $offset")
        bytes.copyInto(out, offset)
        return offset + bytes.size
    }

    /** partialIsValidUtf8: 0 when bytes index..limit are complete UTF-8, -1 when malformed, else the cut-off sequence's state. */
    override fun encodedLength(bytes: ByteArray, index: Int, limit: Int): Int {
        val input = ByteBuffer.wrap(bytes, index, limit - index)
        if (Charsets.UTF_8.newDecoder().decode(input, CharBuffer.allocate(limit - index), false).isError) return -1
        return if (input.hasRemaining()) Utf8.partialCodePoint(bytes, input.position() + 1, limit) else 0
    }
}
