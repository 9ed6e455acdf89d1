/*
 * Composes the main screen and the small callbacks around it. ScreenContent reads the view model's
 * flows through its providers each time it runs: the file card writes urlState and starts a parse,
 * the header card appears once fileState holds a header, and the partition cards come from
 * progressState, filtered by the search query. The top-bar classes build the more menu, the
 * restarter classes re-run a composable with its captured arguments, and UriResultHandler turns a
 * picked document into a path for urlState.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.platform.LocalContext
import com.rcmiku.payload.dumper.compose.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

typealias TopBarContent = AboutScreenContent

typealias DefaultStateFactory = ValueProvider2

/**
 * The main screen's content (under the top bar, padded by the scaffold): the file card (path or URL field, file
 * picker, OTA URL dialog, parse), the opened file's header, and the partitions of the shown list with a search field;
 * a tap on a partition opens its details, its button dumps it.
 */
class ScreenContent(
    private val blurState: BlurState, private val behavior: CollapseBehavior, private val contentState: StateHolder,
    private val outputState: ValueProvider, private val viewModel: MainViewModel, private val keyboard: KeyboardControl?,
    private val launcher: ManagedLauncher, private val urlState: StateHolder, private val coroutineScope: CoroutineScope,
    private val focusManager: FocusControl, private val fileState: ValueProvider, private val uiState: ValueProvider,
    private val progressState: ValueProvider, private val otaDialogVisible: StateHolder, private val selectedItem: StateHolder,
    private val itemDialogVisible: StateHolder,
) : ScopedComposeFunction {
    /**
     * p1 carries the scaffold padding and p2 the composer; the scroll state, the search query and
     * the field focus flag are remembered so they survive recomposition.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as Shape
        val composer = p2 as Composer
        val context = composer.consume(LocalContext) as Context
        val scroll = remembered(composer) { ScrollableState(0) }
        val query = remembered(composer) { SnapshotMutableStateImpl("", StatePolicies.defaultPolicy) }
        val fieldFocused = remembered(composer) { SnapshotMutableStateImpl(false, StatePolicies.defaultPolicy) }
        // The column scrolls with the remembered state, and its scroll deltas are also offered to
        // behavior's nested-scroll connection.
        val scrolled = Elements.nestedScroll(SizeKt.FillWholeMaxSize, behavior.nestedScrollConnection).then(androidx.compose.foundation.ScrollingLayoutElement(scroll))
        // Example: a scaffold top padding of 80 gives a top inset of 92; the sides stay at 12.
        val column = Elements.padding(scrolled, 12f, padding.top + 12f, 12f, padding.bottom + 12f)
        Layouts.column(column, SpacedArrangement(12f), Alignments.start, composer) { content ->
            MiuixWidgets.Card(SizeKt.FillWholeMaxWidth, Shape(16f, 16f, 16f, 16f), ComposeFunction { card, _ ->
                card as Composer
                // The field shows urlState and writes each edit back, so parse reads what was
                // typed or picked.
                textField(urlState.value, { urlState.value = it }, context.getString(R.string.path_or_url), fieldFocused, card)
                Layouts.row(Elements.padding(SizeKt.FillWholeMaxWidth, 0f, 12f, 0f, 12f), SpacedArrangement(12f), Alignments.centerVertically, card) { row ->
                    MiuixWidgets.TextButton(context.getString(R.string.select_file), { launcher.launch(arrayOf("*/*")) }, Elements.weight(ModifierCompanion.INSTANCE, 1f, true), true, false, row)
                    MiuixWidgets.TextButton(context.getString(R.string.ota_url), { otaDialogVisible.value = true }, Elements.weight(ModifierCompanion.INSTANCE, 1f, true), true, false, row)
                }
                // Hides the keyboard and clears focus before parsing, then runs parse in
                // coroutineScope so the click handler returns at once.
                MiuixWidgets.TextButton(context.getString(R.string.parse), {
                    keyboard?.hide()
                    focusManager.clearFocus(true)
                    coroutineScope.launch { viewModel.parse(urlState.value as String) }
                }, SizeKt.FillWholeMaxWidth, true, true, card)
                UnitValue.INSTANCE
            }, content)
            // Null at start, the view model's initial value, so no header card is drawn until a
            // header is published.
            val header = fileState.value as FileHeader?
            if (header != null) {
                MiuixWidgets.Card(SizeKt.FillWholeMaxWidth, Shape(16f, 16f, 16f, 16f), ComposeFunction { card, _ ->
                    card as Composer
                    BackHandlerKt.InfoRow(context.getString(R.string.file_name), header.name, card, 0)
                    BackHandlerKt.InfoRow(context.getString(R.string.file_size), SizeFormat.format(header.size), card, 0)
                    BackHandlerKt.InfoRow(context.getString(R.string.security_patch), header.securityPatchLevel, card, 0)
                    UnitValue.INSTANCE
                }, content)
            }
            @Suppress("UNCHECKED_CAST")
            val partitions = progressState.value as List<ImageInfo>
            if ((uiState.value as List<*>).isNotEmpty()) {
                // The search field edits the remembered query, which the loop below filters by.
                textField(query.value, { query.value = it }, context.getString(R.string.search), contentState, content)
                for (item in partitions) {
                    // Case-insensitive substring match: the query boot keeps boot and init_boot,
                    // and an empty query keeps every partition.
                    if (item.name.contains(query.value as String, ignoreCase = true)) partition(item, context, content)
                }
            }
        }
        return UnitValue.INSTANCE
    }

    /** A partition's card: its name and size (and progress while it is dumped), the dump button; a tap shows its details. */
    private fun partition(item: ImageInfo, context: Context, composer: Composer) {
        // Keyed by the name's hash, so each card's composition state follows its partition when
        // filtering changes which cards come before it.
        composer.startReplaceGroup(item.name.hashCode())
        // These are the colors and typography provided in HostActivity.
        val theme = composer.consume(LocalProvider.KEY) as ThemeHolder
        val styles = composer.consume(LocalTypography.KEY) as Typography
        val card = androidx.compose.foundation.ClickableKt.clickable(SizeKt.FillWholeMaxWidth, true, null, null, {
            // selectedItem is set before the dialog flag, so the dialog opened by this tap can
            // read this item.
            selectedItem.value = item
            itemDialogVisible.value = true
        }, 0)
        MiuixWidgets.Card(card, Shape(16f, 12f, 16f, 12f), ComposeFunction { inner, _ ->
            Layouts.row(SizeKt.FillWholeMaxWidth, SpacedArrangement(12f), Alignments.centerVertically, inner as Composer) { row ->
                Layouts.column(Elements.weight(ModifierCompanion.INSTANCE, 1f, true), Arrangements.DEFAULT, Alignments.start, row) {
                    MiuixWidgets.text(item.name, ModifierCompanion.INSTANCE, theme.contentColor(), styles.titleStyle, it)
                    val size = SizeFormat.format(item.size)
                    // Example: while dumping with progress 0.426 the line is the size followed by
                    // " · 42%", since toInt truncates.
                    val summary = if (item.dumping) size + " · " + (item.progress * 100).toInt() + "%" else size
                    MiuixWidgets.text(summary, ModifierCompanion.INSTANCE, theme.getOnSurfaceVariant(), styles.summaryStyle, it)
                }
                MiuixWidgets.TextButton(context.getString(R.string.dump), {
                    coroutineScope.launch { viewModel.dump(item) }
                }, ModifierCompanion.INSTANCE, !item.dumping && outputState.value != null, true, row)
            }
            // A track 4 high under the row, with an inner bar whose fill fraction is the progress.
            if (item.dumping) {
                val track = Elements.background(SizeKt.heightIn(Elements.padding(SizeKt.FillWholeMaxWidth, 0f, 8f, 0f, 0f), 4f, 4f, 0), (theme.secondary.value as ThemeData).value, RectangleShape)
                Layouts.box(track, Alignments.topStart, inner) {
                    Layouts.box(Elements.background(SizeKt.heightIn(FillElement(0, item.progress), 4f, 4f, 0), (theme.primary.value as ThemeData).value, RectangleShape), Alignments.topStart, it) {}
                }
            }
            UnitValue.INSTANCE
        }, composer)
        composer.endReplaceGroup()
    }
}

/**
 * The top bar's actions: the more button, which shows the dropdown of the options (About, Settings); picking one
 * opens its dialog.
 */
class TopBarActions(
    private val popupShown: UiAction, private val popupExpanded: UiAction, private val options: Array<String>,
    private val menuDialogVisible: UiAction, private val optionsDialogVisible: UiAction,
) : ComposeFunction {
    /**
     * The popup is drawn from shown; dismissing it clears only expanded, and choosing an option
     * clears both before opening a dialog.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val shown = popupShown as StateHolder
        val expanded = popupExpanded as StateHolder
        ListPopups.ListPopup(shown, ModifierCompanion.INSTANCE, DumpController(0), PopupAlignment.Right, object : Supplier {
            override fun invoke(): Any? {
                expanded.value = false
                return UnitValue.INSTANCE
            }
        }, 2000f, 200f, ComposeFunction { popup, _ ->
            ListPopups.ListPopupColumn(ComposeFunction { column, _ ->
                options.forEachIndexed { index, option ->
                    ListPopups.DropdownItem(option, false, {
                        // After the popup is hidden, index 0 opens the dialog of menuDialogVisible
                        // and every other index that of optionsDialogVisible.
                        DumpController.hidePopup(shown)
                        expanded.value = false
                        ((if (index == 0) menuDialogVisible else optionsDialogVisible) as StateHolder).value = true
                    }, column as Composer)
                }
                UnitValue.INSTANCE
            }, popup as Composer)
            UnitValue.INSTANCE
        }, composer)
        // A tap on the button sets both flags, which shows the popup built above.
        RuntimeHelpers.ClickableBox({
            shown.value = true
            expanded.value = true
        }, Elements.padding(ModifierCompanion.INSTANCE, 0f, 0f, 12f, 0f), true, 0L, 0f, 0f, 0f, composer as UiComposer, 0)
        return UnitValue.INSTANCE
    }
}

/** IconButton's defaults. */
object ClickableBoxDefaults {
    const val CORNER_RADIUS = 40f
    const val HEIGHT = 40f
    const val WIDTH = 40f
}

/** The icon of the top bar's button (more). */
class ClickableBoxContent : ComposeFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val context = composer.consume(LocalContext) as Context
        // Remembered so the drawable is loaded and wrapped once per call site, not on every
        // recomposition.
        val painter = remembered(composer) { DrawableBackedPainter(context.getDrawable(android.R.drawable.ic_menu_more)!!) }
        // The tint follows the theme's onBackground color provided in HostActivity.
        val tint = ((composer.consume(LocalProvider.KEY) as ThemeHolder).onBackground.value as ThemeData).value
        MiuixWidgets.Icon(painter, context.getString(R.string.more), SizeKt.size(ModifierCompanion.INSTANCE, 26f), tint, composer)
        return UnitValue.INSTANCE
    }

    companion object {
        /**
         * One shared instance; it captures nothing, so every caller can use it.
         */
        @JvmField val LAMBDA = ClickableBoxContent()
    }
}

/**
 * Re-runs ClickableBox with the arguments it captured; the changed flags are passed with their
 * lowest bit set, as in the other restart classes below.
 */
class ClickableBoxRecompose(
    private val onClick: Action, private val modifier: UiModifier, private val enabled: Boolean, private val color: Long,
    private val radius: Float, private val height: Float, private val width: Float, private val changed: Int,
) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        RuntimeHelpers.ClickableBox(onClick, modifier, enabled, color, radius, height, width, p1 as UiComposer, changed or 1)
        return UnitValue.INSTANCE
    }
}

/** The OTA URL dialog's restart. */
class DialogRestarter(private val changed: Int, kind: Int, private val showDialog: StateHolder, private val url: StateHolder) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        RuntimeHelpers.OtaUpdateDialog(showDialog, url, p1 as UiComposer, changed or 1)
        return UnitValue.INSTANCE
    }
}

/** ProvideViewModelContent's restart. */
class ContentRestarter(private val changed: Int, kind: Int, private val content: ComposeFunction) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        RuntimeHelpers.ProvideViewModelContent(content, p1 as UiComposer, changed or 1)
        return UnitValue.INSTANCE
    }
}

/** The main screen's restart. */
class ScreenRestarter(private val changed: Int, kind: Int, private val viewModel: MainViewModel) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        RuntimeHelpers.ViewModelScreen(viewModel, p1 as UiComposer, changed or 1)
        return UnitValue.INSTANCE
    }
}

/** The content under the view-model screen's own saveable-state registry (host). */
class ProvidedContent(private val host: SavedStateHost, kind: Int, private val content: ComposeFunction) : ComposeFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? = content.invoke(p1, 0)
}

/** Kind 17: a new saveable-state registry that saves what the parent registry can save. */
class RegistryFactory(kind: Int, private val registry: StateRegistry?) : Action {
    /**
     * A value can be saved if the parent registry accepts it; with no parent every value is
     * accepted.
     */
    override fun invoke(): Any? = SavedStateHost(null) { registry?.canBeSaved(it) ?: true }
}

/** The haze block of the top bar's blur: options a tint has none of. */
class IndexedLambda(kind: Int) : JobAction {
    /**
     * Leaves the options untouched.
     */
    override fun invoke(p1: Any?): Any? = UnitValue.INSTANCE
}

/**
 * The file picker's result: a picked document becomes its file-system path in urlState (a file Uri's path, or the
 * primary storage path of an external-storage document).
 */
class UriResultHandler(private val urlState: StateHolder, kind: Int) : ValueCallback {
    override fun invoke(p1: Any?): Any? {
        // A null result leaves urlState unchanged.
        val uri = p1 as Uri? ?: return UnitValue.INSTANCE
        urlState.value = if (uri.scheme == "file") {
            uri.path
        } else {
            val id = DocumentsContract.getDocumentId(uri)
            when {
                // Examples: raw:/sdcard/Download/ota.zip gives /sdcard/Download/ota.zip,
                // primary:Download/ota.zip gives the external storage path plus /Download/ota.zip,
                // and 1234-ABCD:ota.zip gives /storage/1234-ABCD/ota.zip.
                id.startsWith("raw:") -> id.substring(4)
                id.startsWith("primary:") -> Environment.getExternalStorageDirectory().path + "/" + id.substring(8)
                else -> "/storage/" + id.replaceFirst(':', '/')
            }
        }
        return UnitValue.INSTANCE
    }
}
