package unnamed

typealias SelectedEntry = ImageInfo

/**
 * The screen's state: b the partition list, c the list shown (the dump updates its progress), e
 * the header of the open file, g the open payload.
 */
class MainViewModel {
    @JvmField val b: DI = StateFlowImpl(emptyList<ImageInfo>())
    @JvmField val c: DI = StateFlowImpl(emptyList<ImageInfo>())
    @JvmField val e: DI = StateFlowImpl(Symbols.NULL)
    @JvmField val g: DI = StateFlowImpl(Symbols.NULL)

    val uiState: DI get() = b
    val progressState: DI get() = c
    val fileState: DI get() = e
    val outputState: DI get() = g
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
data class N4(val name: String, val size: Long, val securityPatchLevel: String)

/** Lambda group of the partition summary; its one kind formats a hash byte as two hex digits. */
class K6(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = "%02x".format(p1 as Byte)
}
