/*
 * Locates and parses an update payload's header and manifest through a read callback, so the same
 * code serves local files and ranged HTTP reads. If the file starts as a zip, parse walks the
 * central directory to the data of the stored payload.bin. It then checks the payload header,
 * parses the manifest and works out where the operation data begins.
 */
package unnamed

import fenlerel.`UpdateMetadata$DeltaArchiveManifest` as DeltaArchiveManifest
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * An opened payload: its file name, manifest and file length. dataOffset is the
 * absolute offset of the operations' data in the file (zip entry start + header + manifest +
 * metadata signature).
 */
data class PayloadInfo(
    @JvmField val fileName: String,
    @JvmField val manifest: DeltaArchiveManifest,
    val blockSize: Int,
    val dataOffset: Long,
    @JvmField val fileLength: Long
) {
    companion object {
        /**
         * Parses a bare payload.bin or an OTA zip that holds payload.bin stored, through read(offset,
         * size), which returns exactly size bytes of the file at offset.
         */
        fun parse(name: String, length: Long, read: (Long, Int) -> ByteArray): PayloadInfo {
            val first = read(0, minOf(length, 24L).toInt())
            // A file starting with the zip local-header signature is searched for payload.bin; any
            // other file is read as a bare payload from offset 0.
            val start = if (first.size >= 4 && ByteBuffer.wrap(first).getInt(0) == 0x504b0304) zipEntryStart(length, read) else 0L
            // Header: "CrAU", format version (8 bytes), manifest size (8), metadata signature size (4).
            val header = ByteBuffer.wrap(if (start == 0L) first else read(start, 24))
            if (header.limit() < 24 || header.getInt(0) != 0x43724155) {
                throw IOException("Not a payload: $name has no CrAU header")
            }
            // ByteBuffer's default big-endian order is used for the header fields, while the zip
            // structures below are read little-endian.
            val version = header.getLong(4)
            if (version != 2L) {
                throw IOException("Unsupported payload format version $version (only 2 is read)")
            }
            val manifestSize = header.getLong(12)
            val manifest = DeltaArchiveManifest.parseFrom(read(start + 24, manifestSize.toInt()))
            // Example: start 0, manifest size 100000 and signature size 267 give dataOffset 24 +
            // 100000 + 267 = 100291.
            return PayloadInfo(name, manifest, manifest.blockSize, start + 24 + manifestSize + header.getInt(20), length)
        }

        /** Start of the stored payload.bin in a zip, found through its central directory (zip64 too). */
        private fun zipEntryStart(length: Long, read: (Long, Int) -> ByteArray): Long {
            // The end record is 22 bytes plus a comment of at most 65535.
            val tailSize = minOf(length, 65557L).toInt()
            // The scan goes backward from the last position where a 22-byte record fits, so the
            // record nearest the end wins.
            val tail = ByteBuffer.wrap(read(length - tailSize, tailSize)).order(ByteOrder.LITTLE_ENDIAN)
            var end = tailSize - 22
            while (end >= 0 && tail.getInt(end) != 0x06054b50) end--
            if (end < 0) throw IOException("Not a zip: no end of central directory")
            var directorySize = tail.getInt(end + 12).toLong() and 0xffffffffL
            var directoryOffset = tail.getInt(end + 16).toLong() and 0xffffffffL
            // A zip64 locator sits just before the end record; its offset 8 points to the zip64
            // end record, whose 64-bit directory size and offset replace the 32-bit ones.
            if (end >= 20 && tail.getInt(end - 20) == 0x07064b50) {
                val end64 = ByteBuffer.wrap(read(tail.getLong(end - 12), 56)).order(ByteOrder.LITTLE_ENDIAN)
                directorySize = end64.getLong(40)
                directoryOffset = end64.getLong(48)
            }
            val directory = ByteBuffer.wrap(read(directoryOffset, directorySize.toInt())).order(ByteOrder.LITTLE_ENDIAN)
            var entry = 0
            // Walks the fixed 46-byte headers, each followed by name, extra field and comment,
            // until a non-header signature or the buffer's end.
            while (entry + 46 <= directory.limit() && directory.getInt(entry) == 0x02014b50) {
                val nameLength = directory.getShort(entry + 28).toInt() and 0xffff
                val extraLength = directory.getShort(entry + 30).toInt() and 0xffff
                if (String(directory.array(), entry + 46, nameLength, Charsets.UTF_8) == "payload.bin") {
                    // The compression method must be 0 (stored) for the data to be read in place.
                    if (directory.getShort(entry + 10).toInt() != 0) throw IOException("payload.bin is compressed in the zip; it must be stored")
                    var localOffset = directory.getInt(entry + 42).toLong() and 0xffffffffL
                    // An all-ones offset means the real offset is in the zip64 extra field.
                    if (localOffset == 0xffffffffL) {
                        // The zip64 extra field (id 1) holds the 64-bit sizes that overflowed, then the offset.
                        var extra = entry + 46 + nameLength
                        while (directory.getShort(extra).toInt() != 1) extra += 4 + (directory.getShort(extra + 2).toInt() and 0xffff)
                        var field = extra + 4
                        // The uncompressed and then the compressed size come first in that field,
                        // each only when its 32-bit value is all ones.
                        if (directory.getInt(entry + 24) == -1) field += 8
                        if (directory.getInt(entry + 20) == -1) field += 8
                        localOffset = directory.getLong(field)
                    }
                    val local = ByteBuffer.wrap(read(localOffset, 30)).order(ByteOrder.LITTLE_ENDIAN)
                    // The local header has its own name and extra lengths, which can differ from
                    // the central entry's, so the data start is computed from the local header.
                    return localOffset + 30 + (local.getShort(26).toInt() and 0xffff) + (local.getShort(28).toInt() and 0xffff)
                }
                entry += 46 + nameLength + extraLength + (directory.getShort(entry + 32).toInt() and 0xffff)
            }
            throw IOException("No payload.bin in the zip")
        }
    }
}
