/*
 * Builds test inputs byte by byte. The image, its XZ and raw blobs and its hash are computed once
 * when the object loads. payload wraps them after a protobuf manifest behind a CrAU header, and
 * zip stores a payload uncompressed beside a metadata entry. rangeServer serves any byte array
 * through HTTP Range requests. payload's parameters let tests swap the second operation or the
 * header version to make packages that must be rejected.
 */
package unnamed

import com.google.protobuf.ByteString
import com.sun.net.httpserver.HttpServer
import fenlerel.`UpdateMetadata$DeltaArchiveManifest` as DeltaArchiveManifest
import fenlerel.`UpdateMetadata$Extent` as Extent
import fenlerel.`UpdateMetadata$InstallOperation` as InstallOperation
import fenlerel.`UpdateMetadata$PartitionInfo` as PartitionInfo
import fenlerel.`UpdateMetadata$PartitionUpdate` as PartitionUpdate
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.tukaani.xz.LZMA2Options
import org.tukaani.xz.XZOutputStream

/** A test OTA package: boot.img (blocks 0-1 from XZ data, block 2 zeros, block 3 from raw data), its payload and zip. */
object TestPackage {
    const val BLOCK = 4096
    /**
     * Values i * 31 % 251 + 1 lie in 1..251 and never give a zero byte, so only block 2 is zero
     * and a missing or misplaced write changes the image.
     */
    val image = ByteArray(4 * BLOCK) { i -> if (i in 2 * BLOCK until 3 * BLOCK) 0 else (i * 31 % 251 + 1).toByte() }
    val xz = ByteArrayOutputStream().also { XZOutputStream(it, LZMA2Options()).use { out -> out.write(image, 0, 2 * BLOCK) } }.toByteArray()
    val raw = image.copyOfRange(3 * BLOCK, 4 * BLOCK)
    val hash: ByteArray = MessageDigest.getInstance("SHA-256").digest(image)

    /**
     * Data offset and length index into the blob area after the signature; the extent names the
     * first destination block and the block count.
     */
    private fun operation(type: OperationType, offset: Int, length: Int, start: Long, blocks: Long) =
        InstallOperation.newBuilder().setType(type).setDataOffset(offset.toLong()).setDataLength(length.toLong())
            .addDstExtents(Extent.newBuilder().setStartBlock(start).setNumBlocks(blocks))

    fun payload(secondType: OperationType = OperationType.REPLACE, version: Long = 2): ByteArray {
        val manifest = DeltaArchiveManifest.newBuilder().setBlockSize(BLOCK).setSecurityPatchLevel("2024-05-01")
            .addPartitions(
                PartitionUpdate.newBuilder().setPartitionName("boot")
                    .setNewPartitionInfo(PartitionInfo.newBuilder().setSize(image.size.toLong()).setHash(ByteString.copyFrom(hash)))
                    .addOperations(operation(OperationType.REPLACE_XZ, 0, xz.size, 0, 2))
                    .addOperations(operation(secondType, xz.size, raw.size, 3, 1))
                    .addOperations(operation(OperationType.ZERO, 0, 0, 2, 1))
            ).build().toByteArray()
        val signature = ByteArray(10) { 7 }
        // The header takes 24 bytes: 4 for the magic, 8 for the version, 8 for the manifest size
        // and 4 for the signature size. Manifest, signature, xz and raw follow, so raw starts
        // xz.size into the data area.
        return ByteBuffer.allocate(24 + manifest.size + signature.size + xz.size + raw.size)
            .put("CrAU".toByteArray()).putLong(version).putLong(manifest.size.toLong()).putInt(signature.size)
            .put(manifest).put(signature).put(xz).put(raw).array()
    }

    fun zip(entryName: String, data: ByteArray) = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("META-INF/com/android/metadata"))
            zip.write("ota-type=AB\n".toByteArray())
            zip.putNextEntry(ZipEntry(entryName).apply {
                // STORED entries need size and crc set before writing; storing keeps the payload
                // bytes contiguous in the zip, so their file offset is where reading starts.
                method = ZipEntry.STORED
                size = data.size.toLong()
                crc = CRC32().apply { update(data) }.value
            })
            zip.write(data)
        }
    }.toByteArray()

    /** A server on 127.0.0.1 that answers Range requests for file at any path, adding each request's User-Agent to agents. */
    fun rangeServer(file: ByteArray, agents: MutableList<String>): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            agents.add(exchange.requestHeaders.getFirst("User-Agent"))
            // Each request must send a closed range, bytes=first-last; both ends are parsed as
            // Int.
            val (first, last) = exchange.requestHeaders.getFirst("Range").removePrefix("bytes=").split('-').map(String::toInt)
            exchange.responseHeaders.add("Content-Range", "bytes $first-$last/${file.size}")
            // 206 Partial Content with last - first + 1 bytes, since the range end is inclusive:
            // bytes=0-99 sends 100.
            exchange.sendResponseHeaders(206, last - first + 1L)
            exchange.responseBody.use { it.write(file, first, last - first + 1) }
        }
        start()
    }
}
