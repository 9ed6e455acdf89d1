/*
 * Writes full-image install operations into a partition image file. Both entry points fetch the
 * operation's data, from the shared local file or by a ranged remote read, and pass it to write.
 * write decodes the data by type and streams it over the destination extents in 1 MiB chunks.
 */
package unnamed

import fenlerel.`UpdateMetadata$InstallOperation` as InstallOperation
import java.io.DataInputStream
import java.io.RandomAccessFile
import org.tukaani.xz.XZInputStream

/**
 * Writes one install operation into a partition image: its data is read at dataOffset + the
 * operation's offset, decoded by type and written to its extents (start block * block size).
 */
object PayloadExtractor {
    fun applyFromFile(op: InstallOperation, out: RandomAccessFile, raf: RandomAccessFile, blockSize: Int, dataOffset: Long, continuation: Continuation): Any? {
        val data = ByteArray(op.dataLength.toInt())
        // The payload file is shared, so a seek and its read stay together.
        synchronized(raf) {
            raf.seek(dataOffset + op.dataOffset)
            raf.readFully(data)
        }
        return write(op, out, data, blockSize)
    }

    fun applyFromSource(op: InstallOperation, out: RandomAccessFile, source: PayloadSource, blockSize: Int, dataOffset: Long, continuation: Continuation): Any? =
        write(op, out, if (op.dataLength == 0L) ByteArray(0) else source.read(dataOffset + op.dataOffset, op.dataLength.toInt()), blockSize)

    private fun write(op: InstallOperation, out: RandomAccessFile, data: ByteArray, blockSize: Int): Any? {
        // ZERO and DISCARD leave the input null, so the zeroed buffer is written.
        val input = when (op.type) {
            OperationType.REPLACE -> DataInputStream(data.inputStream())
            OperationType.REPLACE_XZ -> DataInputStream(XZInputStream(data.inputStream()))
            OperationType.ZERO, OperationType.DISCARD -> null
            else -> throw UnsupportedOperationException("Unsupported operation type ${op.type}: only full-image operations can be written")
        }
        // Allocated per call, so for ZERO and DISCARD it is still all zeros when written.
        val buffer = ByteArray(1 shl 20)
        for (extent in op.dstExtentsList) {
            out.seek(extent.startBlock * blockSize)
            // Example: 300 blocks of 4096 bytes are 1228800 bytes, written as one 1048576-byte
            // chunk and then 180224 bytes.
            var left = extent.numBlocks * blockSize
            while (left > 0) {
                val size = minOf(left, buffer.size.toLong()).toInt()
                input?.readFully(buffer, 0, size)
                out.write(buffer, 0, size)
                left -= size
            }
        }
        return UnitValue.INSTANCE
    }
}
