/*
 * Builds the app's dialogs and one shared text field through Compose's low-level Composer calls.
 * Each composable opens a group, emits its children and closes the group. The restart form also
 * registers a block that runs the same function again on recomposition. textField serves both the
 * settings dialog and the URL dialog body, each passing its own focus state. The About and
 * settings dialogs take their titles from the dropdownOptions array at indexes 0 and 1, so that
 * array's order must match the menu. SizeFormat turns byte counts into short text such as 16.00
 * KB.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.platform.LocalContext
import com.rcmiku.payload.dumper.compose.R
import java.util.Locale

/**
 * A miuix text field: value in a rounded field of the secondary colour, hint while it is empty; typing calls
 * onValueChange with the new text; focused follows the field's focus.
 */
internal fun textField(value: Any?, onValueChange: (String) -> Unit, hint: String, focused: StateHolder, composer: Composer) {
    // The replace group brackets everything this call emits, so the matching endReplaceGroup at
    // the end must run on every path through the function.
    composer.startReplaceGroup(-1930262531)
    val shape = RoundedShapes.roundedCorner(16f)
    // The colour is read from the theme the composer currently provides, taken from its secondary
    // entry, so it follows that theme on each composition.
    val color = (((composer.consume(LocalProvider.KEY) as ThemeHolder).secondary.value) as ThemeData).value
    // One rounded shape both clips and paints the box, so the background stays inside its 16-unit
    // corners; the box fills the available width and holds its content at the start, centred
    // vertically.
    Layouts.box(androidx.compose.foundation.BackgroundKt.background(color, Elements.clip(SizeKt.FillWholeMaxWidth, shape), shape), Alignments.centerStart, composer) {
        // Typed text reaches the caller only through onValueChange as a String, and focus changes
        // are written back into focused; both callers here store the text into the state they pass
        // back as value.
        SearchBarComposables.searchBar(
            value as String, JobAction { onValueChange(it as String); UnitValue.INSTANCE }, hint, JobAction { UnitValue.INSTANCE },
            focused.value as Boolean, JobAction { focused.value = it; UnitValue.INSTANCE }, ModifierCompanion.INSTANCE, true, 0L, null,
            it as Composer, 0,
        )
    }
    composer.endReplaceGroup()
}

/** The dropdown's first dialog, About, with the node materializing R8 merged here. */
object UiParts {
    @JvmStatic
    fun materialize(composer: Composer, modifier: Modifier) = modifier

    /** The About dialog: the app icon, name and version, developer, source link and app info. */
    @JvmStatic
    fun MenuDialog(show: StateHolder, composer: Composer, changed: Int) {
        // The restart group pairs with endRestartGroup below; everything between them is what a
        // recomposition of this dialog redoes.
        composer.startRestartGroup(-1286113594)
        val context = composer.consume(LocalContext) as Context
        // The app's own icon is loaded through the package manager for the dialog's header
        // content.
        val icon = remembered(composer) { context.applicationInfo.loadIcon(context.packageManager) }
        val dismiss = remembered(composer) { DismissAction(show, 10) }
        // The title is entry 0 of dropdownOptions; the body is AboutPageContent with first
        // argument 0 and the icon, while ItemDialog reuses the same class with 1.
        AppDialogs.BasicDialog(
            show, null, context.resources.getStringArray(R.array.dropdownOptions)[0], 0L, null, 0L, 0L, dismiss, 0L, 0L, false,
            Lambdas.rememberComposable(-1036545203, AboutPageContent(0, icon), composer), composer, 6, 1914,
        )
        // endRestartGroup gives null when no restart is needed; otherwise the block set here
        // reruns this function with the same show state and the composer it is handed, with bit 1
        // set in changed.
        composer.endRestartGroup()?.block = { next, _ -> MenuDialog(show, next as Composer, changed or 1) }
    }
}

/** The dropdown's second dialog (settings), the partition details dialog, and listOf of one element (R8 merged here). */
object ScreenParts {
    @JvmStatic
    fun <T> singletonList(element: T): List<T> = java.util.Collections.singletonList(element)

    /** The settings dialog: the custom User-Agent switch and field, each change written to the preferences. */
    @JvmStatic
    fun OptionsDialog(show: StateHolder, composer: Composer, changed: Int) {
        composer.startRestartGroup(1398215470)
        val context = composer.consume(LocalContext) as Context
        // The switch state and the text state both come from ValueProvider2, with arguments 1 and
        // 2; the preferences are only written here, never read.
        val enabled = remembered(composer) { ValueProvider2(1).create() as StateHolder }
        val agent = remembered(composer) { ValueProvider2(2).create() as StateHolder }
        val fieldFocused = remembered(composer) { SnapshotMutableStateImpl(false, StatePolicies.defaultPolicy) }
        val dismiss = remembered(composer) { DismissAction(show, 10) }
        // The file name and the keys isCustomUserAgentEnabled and customUserAgent are the ones the
        // app tests read back, so they must stay as they are.
        val preferences = context.getSharedPreferences("PayloadDumper", Context.MODE_PRIVATE)
        AppDialogs.BasicDialog(
            show, null, context.resources.getStringArray(R.array.dropdownOptions)[1], 0L, null, 0L, 0L, dismiss, 0L, 0L, false,
            Lambdas.rememberComposable(-1765360893, ComposeFunction { body, _ ->
                body as Composer
                SearchBarComposables.titleBar(context.getString(R.string.custom_user_agent), enabled.value as Boolean, JobAction { checked ->
                    enabled.value = checked
                    // The state is set before the write, and apply writes asynchronously, so the
                    // switch redraws without waiting for storage.
                    preferences.edit().putBoolean("isCustomUserAgentEnabled", checked as Boolean).apply()
                    UnitValue.INSTANCE
                }, ModifierCompanion.INSTANCE, null, null, null, null, null, true, body, 0)
                // The field exists only while the switch is on; turning it off hides the field but
                // leaves the stored customUserAgent as it was.
                if (enabled.value as Boolean) {
                    textField(agent.value, {
                        agent.value = it
                        // Every edit stores the whole text, so the preference always holds the
                        // field's latest content, not just the change.
                        preferences.edit().putString("customUserAgent", it).apply()
                    }, "User-Agent", fieldFocused, body)
                }
                UnitValue.INSTANCE
            }, composer),
            composer, 6, 1914,
        )
        composer.endRestartGroup()?.block = { next, _ -> OptionsDialog(show, next as Composer, changed or 1) }
    }

    /** The details of a partition: its name, sizes and SHA-256. */
    @JvmStatic
    fun ItemDialog(show: StateHolder, item: SelectedEntry, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1626414651)
        val dismiss = remembered(composer) { DismissAction(show, 10) }
        // There is no title; the body is AboutPageContent with first argument 1 and the selected
        // entry.
        AppDialogs.BasicDialog(
            show, null, null, 0L, null, 0L, 0L, dismiss, 0L, 0L, false,
            Lambdas.rememberComposable(1484178001, AboutPageContent(1, item), composer), composer, 6, 1914,
        )
        composer.endRestartGroup()?.block = { next, _ -> ItemDialog(show, item, next as Composer, changed or 1) }
    }
}

/** The OTA URL dialog's body: the URL field, then Cancel (closes) and OK (the URL becomes the input, and closes). */
class DialogBody(private val input: StateHolder, private val showDialog: StateHolder, private val url: StateHolder, kind: Int) : ComposeFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val context = composer.consume(LocalContext) as Context
        val focused = remembered(composer) { SnapshotMutableStateImpl(false, StatePolicies.defaultPolicy) }
        // Edits go to input, not to url, so the typed text becomes the URL only on OK; Cancel
        // leaves url as it was.
        textField(input.value, { input.value = it }, "https://", focused, composer)
        // The row sits 12 units below the field with 20 between the buttons, and each button has
        // weight 1, so they split the width evenly.
        Layouts.row(Elements.padding(SizeKt.FillWholeMaxWidth, 0f, 12f, 0f, 0f), SpacedArrangement(20f), Alignments.centerVertically, composer) {
            MiuixWidgets.TextButton(context.getString(android.R.string.cancel), { DumpController.hideSheet(showDialog) }, Elements.weight(ModifierCompanion.INSTANCE, 1f, true), true, false, it)
            MiuixWidgets.TextButton(context.getString(android.R.string.ok), {
                // The text is copied before the dialog is hidden, so the URL is already in place
                // when it closes.
                url.value = input.value
                DumpController.hideSheet(showDialog)
            }, Elements.weight(ModifierCompanion.INSTANCE, 1f, true), true, true, it)
        }
        return UnitValue.INSTANCE
    }
}

object SizeFormat {
    /** Bytes in the largest unit (B, KB, MB, GB, TB; 1024 apart) that keeps the value at least 1, to two decimals. */
    @JvmStatic
    fun format(size: Long): String {
        var value = size.toDouble()
        var unit = 0
        // unit < 4 caps the loop at TB: 1024 to the fifth power bytes stays 1024.00 TB instead of
        // indexing past the five-entry array.
        while (value >= 1024 && unit < 4) {
            value /= 1024
            unit++
        }
        // Plain bytes keep the exact integer, so 1000 gives 1000 B. Otherwise the value gets two
        // decimals with a dot in any device locale: 16384 divides once to 16.0 and gives 16.00 KB.
        // Negative sizes never enter the loop and print as bytes.
        return if (unit == 0) "$size B" else String.format(Locale.ROOT, "%.2f %s", value, arrayOf("B", "KB", "MB", "GB", "TB")[unit])
    }
}
