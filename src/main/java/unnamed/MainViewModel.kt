/*
 * Keeps the main screen's state in four state flows and runs its two actions. parse loads a
 * payload from a URL or a local path and hands it to a summary collector. dump exports one
 * partition and rewrites that partition's row in progressState as it goes, each write going
 * through a compare-and-set retry loop so concurrent updates do not overwrite each other.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

typealias SelectedEntry = ImageInfo

/**
 * The screen's state: uiState the partition list, progressState the list shown (the dump updates its
 * progress), fileState the header of the open file, outputState the open payload.
 */
class MainViewModel : ViewModelBase() {
    @JvmField val uiState: MutableValueFlow = StateFlowImpl(emptyList<ImageInfo>())
    @JvmField val progressState: MutableValueFlow = StateFlowImpl(emptyList<ImageInfo>())
    @JvmField val fileState: MutableValueFlow = StateFlowImpl(Symbols.NULL)
    @JvmField val outputState: MutableValueFlow = StateFlowImpl(Symbols.NULL)

    /** Whether the open payload is read from a URL (else from the local file). */
    private var remote = false

    /** Opens input, an http(s) URL or else a local path, and publishes its partitions; the outcome is toasted. */
    suspend fun parse(input: String) = coroutineScope {
        // Any string okhttp parses as an http(s) URL is treated as remote; everything else is
        // taken as a file path.
        val url = input.toHttpUrlOrNull() != null
        DumpController(0).savePayloadUrl(input, { payload ->
            remote = url
            @Suppress("UNCHECKED_CAST")
            launch(block = PartitionSummaryCollector(this@MainViewModel, payload as PayloadInfo, null) as suspend CoroutineScope.() -> Unit)
        }) { if (url) RemoteSource.instance.open(input) else FileUploadJob(input).processFile() as PayloadInfo }
    }

    /** Dumps the partition of item from the open payload; its row in the shown list is marked dumping, with its progress. */
    suspend fun dump(item: ImageInfo) {
        // Marked before the export starts, so the row shows 0% and its dump button is disabled
        // while it runs.
        update(item.name) { it.copy(dumping = true, progress = 0f) }
        DumpController(0).exportPartitions(
            item.name, outputState.value as PayloadInfo, !remote,
            { position -> update(item.name) { it.copy(progress = ((position as Long).toFloat() / it.size).coerceAtMost(1f)) } },
            { dumping -> update(item.name) { it.copy(dumping = dumping as Boolean) } },
        )
        // Cleared once the export returns, whatever the dumping callback last reported.
        update(item.name) { it.copy(dumping = false) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun update(name: String, change: (ImageInfo) -> ImageInfo) {
        // Reads the list, builds a changed copy and stores it only if no other update replaced the
        // list meanwhile; otherwise it retries on the new list. Rows with other names are kept as
        // they are.
        while (true) {
            val list = progressState.value as List<ImageInfo>
            if (progressState.compareAndSet(list, list.map { if (it.name == name) change(it) else it })) return
        }
    }
}

/** One partition of the manifest: rawSize is the size of its data in the payload. */
data class ImageInfo(
    @JvmField val name: String,
    @JvmField val size: Long,
    @JvmField val rawSize: Long,
    @JvmField val sha256: String,
    @JvmField val dumping: Boolean,
    @JvmField val progress: Float
)

/** Header of the open file: its name, length and the security patch level of its manifest. */
data class FileHeader(val name: String, val size: Long, val securityPatchLevel: String)

/** Lambda group of the partition summary; its one kind formats a hash byte as two hex digits. */
class HashByteFormat(val kind: Int) : (Any?) -> Any? {
    /**
     * Example: the byte -1 prints as ff and 10 as 0a.
     */
    override fun invoke(p1: Any?): Any? = "%02x".format(p1 as Byte)
}
