// Stand-in for the lambdas and defaults of miuix's Scaffold: its surface content, its slot layout (a
// SubcomposeLayout measure block), its restarts and its default slots (the popup host among them).
package unnamed

/**
 * The Scaffold's surface content: the slot layout (searchBarOverlay) of the top bar, bottom bar, floating button
 * (at fabPosition), content, snackbar host and popup host, with the content insets (a LayoutHolder).
 */
class SearchBarLayoutBody(
    private val snackbar: ComposeFunction, private val fab: ComposeFunction, private val fabPosition: Int, private val popupHost: ComposeFunction,
    private val insets: LayoutHolder, private val topBar: ComposeFunction, private val bottomBar: ComposeFunction, private val content: ComposeFunction,
) : ComposeFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        SearchBarLayouts.searchBarOverlay(topBar, bottomBar, fab, content, fabPosition, snackbar, popupHost, insets, p1 as Composer, 0)
        return UnitValue.INSTANCE
    }
}

/**
 * Two roles. As the slot layout's measure block (eight arguments): the content fills the layout, padded (a
 * PaddingValues it gets) by the top bar's height at the top and the bottom bar's at the bottom, or by the insets
 * where there is no bar; the top bar at the top, the bottom bar at the bottom, the snackbar host above it, the
 * floating button 16 dp from the bottom end, and the popup host over everything. As searchBarOverlay's restart
 * (nine arguments): the same call again.
 */
class SearchBarOverlayBlock private constructor(private val args: Array<Any?>, private val restart: Boolean) : EffectBlock {
    constructor(
        snackbar: ComposeFunction, topBar: ComposeFunction, bottomBar: ComposeFunction, content: ComposeFunction, fabPosition: Int,
        insets: SearchBarState, fab: ComposeFunction, popupHost: ComposeFunction,
    ) : this(arrayOf(snackbar, topBar, bottomBar, content, fabPosition, insets, fab, popupHost), false)

    constructor(
        topBar: ComposeFunction, bottomBar: ComposeFunction, fab: ComposeFunction, content: ComposeFunction, fabPosition: Int,
        snackbar: ComposeFunction, popupHost: ComposeFunction, insets: SearchBarState, changed: Int,
    ) : this(arrayOf(topBar, bottomBar, fab, content, fabPosition, snackbar, popupHost, insets, changed), true)

    /** The content's padding, and the content slot reading it. */
    private val padding = SnapshotMutableStateImpl(Shape(0f, 0f, 0f, 0f), MarkerObject.DEFAULT_POLICY)

    private val contentSlot = ComposeFunction { composer, _ -> (args[3] as ScopedComposeFunction).invoke(padding.getValue(), composer, 0) }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (restart) {
            val a = args
            SearchBarLayouts.searchBarOverlay(
                a[0] as ComposeFunction, a[1] as ComposeFunction, a[2] as ComposeFunction, a[3] as ComposeFunction, a[4] as Int, a[5] as ComposeFunction,
                a[6] as ComposeFunction, a[7] as SearchBarState, p1 as Composer, BackHandlerKt.updateChangedFlags(a[8] as Int or 1),
            )
            return UnitValue.INSTANCE
        }
        val scope = p1 as SubcomposeScope
        val constraints = p2 as Long
        val width = ConstraintsUtils.maxWidth(constraints)
        val height = ConstraintsUtils.maxHeight(constraints)
        val loose = ConstraintsFactory.create(0, width, 0, height)
        val fixed = ConstraintsFactory.fixed(width, height)
        fun slot(id: String, content: Any?, constraints: Long) = scope.subcompose(id, content as ComposeFunction).map { it.measure(constraints) }
        val content = slot("content", contentSlot, fixed)
        val topBar = slot("topBar", args[1], loose)
        val bottomBar = slot("bottomBar", args[2], loose)
        val snackbar = slot("snackbar", args[0], loose)
        val fab = slot("fab", args[6], loose)
        val popups = slot("popupHost", args[7], fixed)
        val view = scope.view()
        val insets = if (view == null) android.graphics.Insets.NONE else (args[5] as WindowInsetsSpec).insetsOf(view)
        val topHeight = topBar.maxOfOrNull { it.height } ?: insets.top
        val bottomHeight = bottomBar.maxOfOrNull { it.height } ?: insets.bottom
        val contentPadding = Shape(
            scope.toDp(insets.left.toFloat()), scope.toDp(topHeight.toFloat()), scope.toDp(insets.right.toFloat()), scope.toDp(bottomHeight.toFloat()),
        )
        if (padding.getValue() != contentPadding) padding.setValue(contentPadding)
        val margin = scope.roundToPx(16f)
        return scope.layout(width, height, EmptyMapHolder.instance, JobAction {
            val placement = it as PlacementScope
            for (placeable in content) placement.place(placeable, 0, 0)
            for (placeable in topBar) placement.place(placeable, 0, 0)
            for (placeable in bottomBar) placement.place(placeable, 0, height - placeable.height)
            for (placeable in snackbar) placement.place(placeable, (width - placeable.width) / 2, height - bottomHeight - placeable.height)
            // This stub never reads fabPosition (args[4]), so the floating button always sits at
            // the bottom end; a Scaffold's FabPosition can also put it at the start or in the
            // centre.
            for (placeable in fab) placement.placeRelative(placeable, width - placeable.width - margin, height - bottomHeight - placeable.height - margin)
            for (placeable in popups) placement.place(placeable, 0, 0)
            UnitValue.INSTANCE
        })
    }
}

/** The Scaffold's restart: the same call again. */
class SearchBarLayoutRecompose(
    private val modifier: Modifier, private val topBar: ComposeFunction, private val bottomBar: ComposeFunction, private val fab: ComposeFunction,
    private val fabPosition: Int, private val snackbar: ComposeFunction, private val popupHost: ComposeFunction, private val containerColor: Long,
    private val insets: SearchBarState, private val content: ComposeFunction, private val changed: Int,
) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        SearchBarLayouts.searchBarLayout(
            modifier, topBar, bottomBar, fab, fabPosition, snackbar, popupHost, containerColor, insets, content, p1 as Composer,
            BackHandlerKt.updateChangedFlags(changed or 1),
        )
        return UnitValue.INSTANCE
    }
}

/** The Scaffold's default slots: no bottom bar, floating button or snackbar; the popup host (dialogs and popups). */
object SearchBarDefaults {
    @JvmField val startContent = ComposeFunction { _, _ -> UnitValue.INSTANCE }
    @JvmField val endContent = startContent
    @JvmField val topSlot = startContent
    @JvmField val bottomSlot = ComposeFunction { _, _ ->
        DumpController(0).AnimatedPopupContent()
        UnitValue.INSTANCE
    }
}
