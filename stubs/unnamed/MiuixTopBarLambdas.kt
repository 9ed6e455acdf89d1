// Stand-in for the lambdas of miuix's TopAppBar: its surface content and the restarts of the bar and its layout.
package unnamed

/** The bar's surface content: the bar layout, the large title repeating the title, collapsing by heightState (px). */
class TopAppBarBody(
    private val title: String, private val navigationIcon: ComposeFunction, private val actions: ComposeFunction,
    private val scrollBehavior: ScrollBehavior, private val horizontalPadding: Float, private val heightState: ValueProvider,
) : ComposeFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        AppBars.TopAppBarContent(
            title, title, navigationIcon, actions, AppBarLayoutState(scrollBehavior), heightState.getValue() as Float, horizontalPadding, p1 as UiComposer, 0,
        )
        return UnitValue.INSTANCE
    }
}

/** TopAppBar's restart: the same call again. */
class TopAppBarRestart(
    private val title: String, private val modifier: UiModifier, private val color: Long, private val navigationIcon: ComposeFunction,
    private val actions: ComposeFunction, private val scrollBehavior: ScrollBehavior, private val applyWindowInsets: Boolean,
    private val titlePadding: Float, private val changed: Int,
) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        AppBars.TopAppBar(
            title, modifier, color, navigationIcon, actions, scrollBehavior, applyWindowInsets, titlePadding, p1 as UiComposer,
            BackHandlerKt.updateChangedFlags(changed or 1),
        )
        return UnitValue.INSTANCE
    }
}

/** TopAppBarContent's restart: the same call again. */
class TopAppBarContentRestart(
    private val title: String, private val largeTitle: String, private val navigationIcon: ComposeFunction, private val actions: ComposeFunction,
    private val layoutState: AppBarLayoutState, private val height: Float, private val horizontalPadding: Float, private val changed: Int,
) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        AppBars.TopAppBarContent(
            title, largeTitle, navigationIcon, actions, layoutState, height, horizontalPadding, p1 as UiComposer,
            BackHandlerKt.updateChangedFlags(changed or 1),
        )
        return UnitValue.INSTANCE
    }
}
