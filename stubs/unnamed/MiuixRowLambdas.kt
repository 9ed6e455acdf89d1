// Stand-in for the lambdas of miuix's Switch, SuperSwitch, SuperArrow, SearchBar input field and back handler:
// their restarts and the content SuperSwitch and the input field give their rows.
package unnamed

import top.yukonga.miuix.kmp.basic.SwitchKt

/** Switch's restart: the same call again. */
class SwitchRecomposeLambda(
    private val checked: Boolean, private val onCheckedChange: JobAction?, private val modifier: Modifier, private val colors: SwitchColors,
    private val enabled: Boolean, private val changed: Int,
) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        SwitchKt.Switch(checked, onCheckedChange, modifier, colors, enabled, p1 as Composer, BackHandlerKt.updateChangedFlags(changed or 1))
        return UnitValue.INSTANCE
    }
}

/**
 * Two contents: the input field's decoration (a, innerTextField) — leading content, then the hint while the query
 * is empty under the text field, in a padded row; and SuperSwitch's row end (b) — its content before the switch,
 * then the Switch showing checkedState that calls the latest onCheckedChange.
 */
class SearchBarContent private constructor(private val args: Array<Any?>) : ComposeFunction, ScopedComposeFunction {
    constructor(leading: ComposeFunction?, paddingModifier: Modifier, query: String, expanded: Boolean, hint: String) :
        this(arrayOf(leading, paddingModifier, query, expanded, hint))

    constructor(icon: ComposeFunction, colors: TitleColors, enabled: Boolean, checkedState: StateHolder, onCheckedChange: StateHolder) :
        this(arrayOf(icon, colors, enabled, checkedState, onCheckedChange))

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        (args[0] as ComposeFunction).invoke(composer, 0)
        val checked = (args[3] as StateHolder).getValue() as Boolean
        SwitchKt.Switch(
            checked, (args[4] as StateHolder).getValue() as JobAction?, ModifierCompanion.INSTANCE, args[1] as SwitchColors, args[2] as Boolean,
            composer as Composer, 0,
        )
        return UnitValue.INSTANCE
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val hint = args[4] as String
        Layouts.row(args[1] as Modifier, Arrangements.DEFAULT, Alignments.centerVertically, composer) { row ->
            (args[0] as ComposeFunction?)?.invoke(row, 0)
            Layouts.box(Elements.weight(ModifierCompanion.INSTANCE, 1f, true), Alignments.centerStart, row) {
                if ((args[2] as String).isEmpty()) {
                    MiuixWidgets.text(hint, ModifierCompanion.INSTANCE, (it.consume(LocalProvider.KEY) as ThemeHolder).getOnSurfaceVariant(),
                        (it.consume(LocalTypography.KEY) as Typography).bodyStyle, it)
                }
                (p1 as (Any?, Any?) -> Any?)(it, 0)
            }
        }
        return UnitValue.INSTANCE
    }
}

/** The input field's restart: the same call again. */
class SearchBarRecompose(
    private val query: String, private val onQueryChange: JobAction, private val hint: String, private val onSearch: JobAction,
    private val expanded: Boolean, private val onExpandedChange: JobAction, private val modifier: Modifier, private val enabled: Boolean,
    private val contentPadding: Long, private val leading: ComposeFunction?, private val changed: Int,
) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        SearchBarComposables.searchBar(
            query, onQueryChange, hint, onSearch, expanded, onExpandedChange, modifier, enabled, contentPadding, leading, p1 as Composer,
            BackHandlerKt.updateChangedFlags(changed or 1),
        )
        return UnitValue.INSTANCE
    }
}

/** The expanded content's restart: the same call again. */
class ExpandedContentRecompose(
    private val header: ComposeFunction, private val onExpandedChange: JobAction, private val modifier: Modifier, private val expanded: Boolean,
    private val content: ComposeFunction, private val changed: Int,
) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        SearchBarComposables.expandedContent(header, onExpandedChange, modifier, expanded, content, p1 as Composer, BackHandlerKt.updateChangedFlags(changed or 1))
        return UnitValue.INSTANCE
    }
}

/** The restart of SuperArrow (ComposeUtils2.TitleBar, ten arguments) or SuperSwitch (titleBar, eleven). */
class TitleBarRecompose private constructor(private val arrow: Boolean, private val args: Array<Any?>) : BinaryFunction {
    constructor(
        title: String, modifier: ModifierCompanion, titleColors: ThemeState, summaryColors: ThemeState, leftAction: ComposeFunction?,
        arrowColors: ThemeState, onClick: Supplier?, insideMargin: Shape, enabled: Boolean, changed: Int,
    ) : this(true, arrayOf(title, modifier, titleColors, summaryColors, leftAction, arrowColors, onClick, insideMargin, enabled, changed))

    constructor(
        title: String, checked: Boolean, onCheckedChange: JobAction?, modifier: ModifierCompanion, titleColors: ThemeState, summaryColors: ThemeState,
        colors: TitleColors, icon: ComposeFunction, insideMargin: Shape, enabled: Boolean, changed: Int,
    ) : this(false, arrayOf(title, checked, onCheckedChange, modifier, titleColors, summaryColors, colors, icon, insideMargin, enabled, changed))

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val a = args
        if (arrow) {
            ComposeUtils2.TitleBar(
                a[0] as String, a[1] as ModifierCompanion, a[2] as ThemeState, a[3] as ThemeState, a[4] as ComposeFunction?, a[5] as ThemeState,
                a[6] as Supplier?, a[7] as Shape, a[8] as Boolean, composer, BackHandlerKt.updateChangedFlags(a[9] as Int or 1),
            )
        } else {
            SearchBarComposables.titleBar(
                a[0] as String, a[1] as Boolean, a[2] as JobAction?, a[3] as ModifierCompanion, a[4] as ThemeState, a[5] as ThemeState,
                a[6] as TitleColors, a[7] as ComposeFunction, a[8] as Shape, a[9] as Boolean, composer, BackHandlerKt.updateChangedFlags(a[10] as Int or 1),
            )
        }
        return UnitValue.INSTANCE
    }
}

/** The back handler's restart: the same call again. */
class DismissBackHandler(private val enabled: Boolean, private val onBack: Supplier, private val changed: Int) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        ComposeUtils2.handleBack(enabled, onBack, p1 as Composer, BackHandlerKt.updateChangedFlags(changed or 1))
        return UnitValue.INSTANCE
    }
}
