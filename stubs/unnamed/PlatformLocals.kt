// Stand-in for Compose UI's platform composition locals (LocalDensity, LocalLayoutDirection, LocalFocusManager,
// LocalSoftwareKeyboardController, LocalHapticFeedback, LocalViewConfiguration) and window insets, under the names the files use.
package unnamed

/** LocalViewConfiguration's value: the host's Android ViewConfiguration (and its context). */
class HostConfig(@JvmField val configuration: android.view.ViewConfiguration, private val context: android.content.Context) : ViewConfiguration {
    /** LocalUriHandler's openUri (R8 merged it here): the system's viewer of uri. */
    fun openUri(uri: String) = context.startActivity(
        android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(uri)).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK),
    )

    override fun getDoubleTapTimeoutMillis() = android.view.ViewConfiguration.getDoubleTapTimeout().toLong()

    override fun touchSlop() = configuration.scaledTouchSlop.toFloat()
}

object CompositionLocals {
    @JvmField val localDensity = CompositionKey<Density> { throw IllegalStateException("CompositionLocal LocalDensity not present") }
    /**
     * An absent layout direction falls back to Ltr here. Compose's LocalLayoutDirection throws
     * when none is provided.
     */
    @JvmField val localLayoutDirection = CompositionKey<WritingDirection> { WritingDirection.Ltr }
    @JvmField val localFocusManager = CompositionKey<FocusManager> { throw IllegalStateException("CompositionLocal LocalFocusManager not present") }
    @JvmField val localHapticFeedback = CompositionKey<HapticFeedback> { throw IllegalStateException("CompositionLocal LocalHapticFeedback not present") }
    @JvmField val LocalHapticFeedback = localHapticFeedback
}

object Locals {
    @JvmField val density = CompositionLocals.localDensity
    @JvmField val densityKey = CompositionLocals.localDensity
    @JvmField val CONFIG = CompositionKey<HostConfig> { throw IllegalStateException("CompositionLocal LocalViewConfiguration not present") }
}

object DensityLocals {
    @JvmField val LOCAL_DENSITY = CompositionLocals.localDensity
}

object UiLocals {
    @JvmField val FOCUS_MANAGER = CompositionLocals.localFocusManager
    @JvmField val KEYBOARD = CompositionKey<KeyboardControl?> { null }
}

/** WindowInsets: the px insets of the host view's window, read when measured. */
interface WindowInsetsSpec : SearchBarState {
    fun insetsOf(view: android.view.View): android.graphics.Insets
}

/** The insets of system-bar types (android.view.WindowInsets.Type masks). */
class SystemInsets(@JvmField val types: Int) : WindowInsetsSpec {
    override fun insetsOf(view: android.view.View): android.graphics.Insets =
        view.rootWindowInsets?.getInsets(types) ?: android.graphics.Insets.NONE
}

/** WindowInsets.only(sides): sides masks Left (8 in Ltr), Right (4 in Ltr), Top 16 and Bottom 32. */
class LimitedInsets(@JvmField val insets: WindowInsetsSpec, @JvmField val sides: Int) : WindowInsetsSpec {
    override fun insetsOf(view: android.view.View): android.graphics.Insets {
        val all = insets.insetsOf(view)
        val rtl = view.layoutDirection == android.view.View.LAYOUT_DIRECTION_RTL
        fun side(value: Int, mask: Int) = if (sides and mask != 0) value else 0
        return android.graphics.Insets.of(
            side(all.left, if (rtl) 2 else 8), side(all.top, 16), side(all.right, if (rtl) 1 else 4), side(all.bottom, 32),
        )
    }
}

/** WindowInsetsSides: defaultSides = Horizontal and Top. */
object InsetSides {
    const val defaultSides = 31
}

/** WindowInsetsHolder: the status bars (top), display cutout (sides) and system bars. */
class InsetsHolder private constructor() {
    @JvmField val topInsets = SystemInsets(android.view.WindowInsets.Type.statusBars())
    @JvmField val sideInsets = SystemInsets(android.view.WindowInsets.Type.displayCutout())
    @JvmField val fullInsets = SystemInsets(android.view.WindowInsets.Type.systemBars())
    @JvmField val baseInsets = fullInsets
    @JvmField val contentInsets = fullInsets
    /** The views the insets listen to, and the listener that follows their attachment. */
    @JvmField var attachCount = 0
    @JvmField var attachListener: android.view.View.OnAttachStateChangeListener? = null

    companion object {
        internal val INSTANCE = InsetsHolder()
    }
}

object WindowInsetsAccess {
    /**
     * Every composer gets the same shared holder here. Compose's WindowInsetsHolder.current keeps
     * a separate holder for each host view.
     */
    @JvmStatic
    fun current(composer: Composer) = InsetsHolder.INSTANCE
}

/** windowInsetsPadding(insets): the content padded by the insets. */
object InsetsModifiers {
    @JvmStatic
    fun windowInsetsPadding(modifier: UiModifier, insets: WindowInsetsSpec) = modifier.then(InsetsPaddingElement(insets))
}

class InsetsPaddingElement(private val insets: WindowInsetsSpec) : NodeElement<InsetsPaddingNode>() {
    override fun create() = InsetsPaddingNode(insets)

    override fun equals(other: Any?) = other is InsetsPaddingElement && other.insets === insets

    override fun hashCode() = insets.hashCode()
}

class InsetsPaddingNode(private val insets: WindowInsetsSpec) : ModifierNode(), LayoutModifierNode {
    override fun measure(scope: LayoutScope, measurable: IntrinsicChild, constraints: Long): LayoutResult {
        val view = layoutNode?.owner?.view()
        // The view's raw insets are read on each measure. Compose's windowInsetsPadding takes off
        // insets that an outer padding has already consumed, but this one does not. The read is
        // also not observable state, so a change in insets alone does not cause a re-measure.
        val sides = if (view == null) android.graphics.Insets.NONE else insets.insetsOf(view)
        val horizontal = sides.left + sides.right
        val vertical = sides.top + sides.bottom
        val placeable = measurable.measure(ConstraintsUtils.offset(constraints, horizontal, vertical))
        return scope.layout(
            ConstraintsUtils.constrainWidth(constraints, placeable.width + horizontal), ConstraintsUtils.constrainHeight(constraints, placeable.height + vertical),
            EmptyMapHolder.instance, JobAction { (it as PlacementScope).place(placeable, sides.left, sides.top) },
        )
    }
}
