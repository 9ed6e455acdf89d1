/*
 * Runs the payload pipeline end to end on packages built by TestPackage. FileUploadJob opens a
 * local zip, and PartitionSummaryCollector publishes what it found into MainViewModel.
 * PartitionWriteContinuation writes the boot partition both from the file and through HTTP Range
 * requests. Inputs that are not full version-2 payloads must fail with a message naming the
 * reason. Files go to a TemporaryFolder that is cleared after each test.
 */
package unnamed

import java.io.File
import java.math.BigInteger
import java.util.concurrent.CopyOnWriteArrayList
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
import unnamed.TestPackage.BLOCK
import unnamed.TestPackage.hash
import unnamed.TestPackage.image
import unnamed.TestPackage.payload
import unnamed.TestPackage.rangeServer
import unnamed.TestPackage.raw
import unnamed.TestPackage.xz
import unnamed.TestPackage.zip

@RunWith(RobolectricTestRunner::class)
class PayloadEngineTest {
    @get:Rule
    val temp = TemporaryFolder()

    private fun file(name: String, bytes: ByteArray) = File(temp.root, name).apply { writeBytes(bytes) }

    private suspend fun open(file: File) = FileUploadJob(file.path).processFile() as PayloadInfo

    /**
     * Writes the manifest's first partition into directory under the temp root, reading data from
     * source on Dispatchers.IO; each position the writer reports is added to positions.
     */
    private suspend fun dump(directory: String, info: PayloadInfo, source: Any, positions: MutableList<Any?> = ArrayList()) =
        SharedUtils.runOn(Dispatchers.IO, PartitionWriteContinuation(File(temp.root, directory).path, info.manifest.getPartitions(0), source, info, { positions.add(it) }))

    @Test
    fun localZipOpensAndPublishesItsPartitions() = runBlocking {
        val payload = payload()
        val zip = file("ota.zip", zip("payload.bin", payload))
        val info = open(zip)
        // ISO-8859-1 maps each byte to one char, so indexOf gives the byte offset of the CrAU
        // magic; the stored zip entry keeps the payload bytes unchanged from that point.
        val payloadStart = String(zip.readBytes(), Charsets.ISO_8859_1).indexOf("CrAU")
        assertEquals("ota.zip", info.fileName)
        assertEquals(BLOCK, info.blockSize)
        assertEquals(zip.length(), info.fileLength)
        // The payload ends with the xz and raw blobs, so dataOffset, where they start, is the
        // payload's end minus both sizes.
        assertEquals(payloadStart + payload.size - xz.size - raw.size.toLong(), info.dataOffset)

        val model = MainViewModel()
        (PartitionSummaryCollector(model, info, null) as suspend CoroutineScope.() -> Any?).invoke(this)
        assertEquals(info, model.outputState.value)
        // The third value is the security patch level set in the manifest.
        assertEquals(FileHeader("ota.zip", zip.length(), "2024-05-01"), model.fileState.value)
        // SHA-256 gives 32 bytes; padStart keeps leading zero bytes, so the hex is always 64
        // digits.
        val hex = BigInteger(1, hash).toString(16).padStart(64, '0')
        // The first size is the image's, and the second is the partition's payload data, xz plus
        // raw.
        assertEquals(listOf(ImageInfo("boot", image.size.toLong(), xz.size + raw.size.toLong(), hex, false, 0f)), model.uiState.value)
        assertEquals(model.uiState.value, model.progressState.value)
    }

    @Test
    fun partitionWrittenFromTheFileAndFromTheUrlIsTheImage() = runBlocking {
        val zip = zip("payload.bin", payload())
        val local = open(file("ota.zip", zip))
        // The custom user agent is switched on in the app's preferences, so every Range request
        // the server logs should carry Dumper-Test/1.
        AppGlobals.context = RuntimeEnvironment.getApplication()
        AppGlobals.context.getSharedPreferences("PayloadDumper", 0).edit()
            .putBoolean("isCustomUserAgentEnabled", true).putString("customUserAgent", "Dumper-Test/1").commit()
        val agents = CopyOnWriteArrayList<String>()
        val server = rangeServer(zip, agents)
        try {
            // Opened through the URL, the package must parse to the same PayloadInfo as the local
            // file.
            assertEquals(local, RemoteSource.instance.open("http://127.0.0.1:${server.address.port}/ota.zip"))
            for ((directory, source) in listOf("file" to ComposableLambdas.raf, "url" to RemoteSource.instance)) {
                val positions = ArrayList<Any?>()
                dump(directory, local, source, positions)
                assertArrayEquals(image, File(temp.root, "$directory/boot.img").readBytes())
                // There is one position per operation in manifest order, each the end of its
                // destination. The XZ blocks 0-1 end at 2 blocks, raw block 3 ends at 4, and the
                // zeroed block 2 ends at 3.
                assertEquals(listOf(2L * BLOCK, 4L * BLOCK, 3L * BLOCK), positions)
            }
        } finally {
            // stop(0) in finally shuts the server down at once, even when an assertion fails.
            server.stop(0)
        }
        // isNotEmpty keeps all from passing when no request arrived.
        assertTrue(agents.isNotEmpty() && agents.all { it == "Dumper-Test/1" })
    }

    @Test
    fun whatIsNotAFullPayloadFailsWithItsReason() = runBlocking {
        // The !! fails the test if block returns normally or its exception has no message.
        suspend fun failure(block: suspend () -> Any?) = runCatching { block() }.exceptionOrNull()!!.message!!
        assertTrue(failure { open(file("notes.txt", "no payload here".toByteArray())) }.contains("CrAU"))
        assertTrue(failure { open(file("other.zip", zip("system.img", ByteArray(8)))) }.contains("payload.bin"))
        assertTrue(failure { open(file("old.bin", payload(version = 1))) }.contains("version 1"))
        // Opening the package with a SOURCE_COPY operation succeeds; the test expects the failure
        // when the partition is written.
        val delta = open(file("delta.bin", payload(OperationType.SOURCE_COPY)))
        assertTrue(failure { dump("delta", delta, ComposableLambdas.raf) }.contains("SOURCE_COPY"))
    }
}
