package unnamed

import com.google.protobuf.ByteString
import com.sun.net.httpserver.HttpServer
import fenlerel.`UpdateMetadata$DeltaArchiveManifest` as DeltaArchiveManifest
import fenlerel.`UpdateMetadata$Extent` as Extent
import fenlerel.`UpdateMetadata$InstallOperation` as InstallOperation
import fenlerel.`UpdateMetadata$PartitionInfo` as PartitionInfo
import fenlerel.`UpdateMetadata$PartitionUpdate` as PartitionUpdate
import java.io.ByteArrayOutputStream
import java.io.File
import java.math.BigInteger
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.tukaani.xz.LZMA2Options
import org.tukaani.xz.XZOutputStream

private const val BLOCK = 4096

@RunWith(RobolectricTestRunner::class)
class PayloadEngineTest {
    @get:Rule
    val temp = TemporaryFolder()

    // boot.img: blocks 0-1 from XZ data, block 2 zeros, block 3 from raw data.
    private val image = ByteArray(4 * BLOCK) { i -> if (i in 2 * BLOCK until 3 * BLOCK) 0 else (i * 31 % 251 + 1).toByte() }
    private val xz = ByteArrayOutputStream().also { XZOutputStream(it, LZMA2Options()).use { out -> out.write(image, 0, 2 * BLOCK) } }.toByteArray()
    private val raw = image.copyOfRange(3 * BLOCK, 4 * BLOCK)
    private val hash = MessageDigest.getInstance("SHA-256").digest(image)

    private fun operation(type: OperationType, offset: Int, length: Int, start: Long, blocks: Long) =
        InstallOperation.newBuilder().setType(type).setDataOffset(offset.toLong()).setDataLength(length.toLong())
            .addDstExtents(Extent.newBuilder().setStartBlock(start).setNumBlocks(blocks))

    private fun payload(secondType: OperationType = OperationType.REPLACE, version: Long = 2): ByteArray {
        val manifest = DeltaArchiveManifest.newBuilder().setBlockSize(BLOCK).setSecurityPatchLevel("2024-05-01")
            .addPartitions(
                PartitionUpdate.newBuilder().setPartitionName("boot")
                    .setNewPartitionInfo(PartitionInfo.newBuilder().setSize(image.size.toLong()).setHash(ByteString.copyFrom(hash)))
                    .addOperations(operation(OperationType.REPLACE_XZ, 0, xz.size, 0, 2))
                    .addOperations(operation(secondType, xz.size, raw.size, 3, 1))
                    .addOperations(operation(OperationType.ZERO, 0, 0, 2, 1))
            ).build().toByteArray()
        val signature = ByteArray(10) { 7 }
        return ByteBuffer.allocate(24 + manifest.size + signature.size + xz.size + raw.size)
            .put("CrAU".toByteArray()).putLong(version).putLong(manifest.size.toLong()).putInt(signature.size)
            .put(manifest).put(signature).put(xz).put(raw).array()
    }

    private fun zip(entryName: String, data: ByteArray) = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("META-INF/com/android/metadata"))
            zip.write("ota-type=AB\n".toByteArray())
            zip.putNextEntry(ZipEntry(entryName).apply {
                method = ZipEntry.STORED
                size = data.size.toLong()
                crc = CRC32().apply { update(data) }.value
            })
            zip.write(data)
        }
    }.toByteArray()

    private fun file(name: String, bytes: ByteArray) = File(temp.root, name).apply { writeBytes(bytes) }

    private suspend fun open(file: File) = FileUploadJob(file.path).processFile() as PayloadInfo

    private suspend fun dump(directory: String, info: PayloadInfo, source: Any, positions: MutableList<Any?> = ArrayList()) =
        SharedUtils.runOn(Dispatchers.IO, PartitionWriteContinuation(File(temp.root, directory).path, info.manifest.getPartitions(0), source, info, { positions.add(it) }))

    @Test
    fun localZipOpensAndPublishesItsPartitions() = runBlocking {
        val payload = payload()
        val zip = file("ota.zip", zip("payload.bin", payload))
        val info = open(zip)
        val payloadStart = String(zip.readBytes(), Charsets.ISO_8859_1).indexOf("CrAU")
        assertEquals("ota.zip", info.fileName)
        assertEquals(BLOCK, info.blockSize)
        assertEquals(zip.length(), info.f)
        assertEquals(payloadStart + payload.size - xz.size - raw.size.toLong(), info.dataOffset)

        val model = MainViewModel()
        (PartitionSummaryCollector(model, info, null) as suspend CoroutineScope.() -> Any?).invoke(this)
        assertEquals(info, model.outputState.value)
        assertEquals(N4("ota.zip", zip.length(), "2024-05-01"), model.fileState.value)
        val hex = BigInteger(1, hash).toString(16).padStart(64, '0')
        assertEquals(listOf(ImageInfo("boot", image.size.toLong(), xz.size + raw.size.toLong(), hex, false, 0f)), model.uiState.value)
        assertEquals(model.uiState.value, model.progressState.value)
    }

    @Test
    fun partitionWrittenFromTheFileAndFromTheUrlIsTheImage() = runBlocking {
        val zip = zip("payload.bin", payload())
        val local = open(file("ota.zip", zip))
        AppGlobals.context = RuntimeEnvironment.getApplication()
        AppGlobals.context.getSharedPreferences("PayloadDumper", 0).edit()
            .putBoolean("isCustomUserAgentEnabled", true).putString("customUserAgent", "Dumper-Test/1").commit()
        val agents = CopyOnWriteArrayList<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            agents.add(exchange.requestHeaders.getFirst("User-Agent"))
            val (first, last) = exchange.requestHeaders.getFirst("Range").removePrefix("bytes=").split('-').map(String::toInt)
            exchange.responseHeaders.add("Content-Range", "bytes $first-$last/${zip.size}")
            exchange.sendResponseHeaders(206, last - first + 1L)
            exchange.responseBody.use { it.write(zip, first, last - first + 1) }
        }
        server.start()
        try {
            assertEquals(local, RemoteSource.instance.open("http://127.0.0.1:${server.address.port}/ota.zip"))
            for ((directory, source) in listOf("file" to ComposableLambdas.raf, "url" to RemoteSource.instance)) {
                val positions = ArrayList<Any?>()
                dump(directory, local, source, positions)
                assertArrayEquals(image, File(temp.root, "$directory/boot.img").readBytes())
                assertEquals(listOf(2L * BLOCK, 4L * BLOCK, 3L * BLOCK), positions)
            }
        } finally {
            server.stop(0)
        }
        assertTrue(agents.isNotEmpty() && agents.all { it == "Dumper-Test/1" })
    }

    @Test
    fun whatIsNotAFullPayloadFailsWithItsReason() = runBlocking {
        suspend fun failure(block: suspend () -> Any?) = runCatching { block() }.exceptionOrNull()!!.message!!
        assertTrue(failure { open(file("notes.txt", "no payload here".toByteArray())) }.contains("CrAU"))
        assertTrue(failure { open(file("other.zip", zip("system.img", ByteArray(8)))) }.contains("payload.bin"))
        assertTrue(failure { open(file("old.bin", payload(version = 1))) }.contains("version 1"))
        val delta = open(file("delta.bin", payload(OperationType.SOURCE_COPY)))
        assertTrue(failure { dump("delta", delta, ComposableLambdas.raf) }.contains("SOURCE_COPY"))
    }
}
