// Stand-in for the window insets miuix's Scaffold pads its content by (MutableWindowInsets, exclude) and its other
// small pieces.
package unnamed

/** WindowInsets under the name the Scaffold gives it (WindowInsetsSpec is it). */
interface SearchBarState

/** WindowInsets.exclude: insets less the excluded ones, never below 0. */
class ExcludedInsets(private val insets: WindowInsetsSpec, private val excluded: WindowInsetsSpec) : WindowInsetsSpec {
    override fun insetsOf(view: android.view.View): android.graphics.Insets =
        android.graphics.Insets.max(android.graphics.Insets.subtract(insets.insetsOf(view), excluded.insetsOf(view)), android.graphics.Insets.NONE)
}

/** MutableWindowInsets: insets held in a state (the Scaffold's content insets, less what was consumed above). */
class LayoutHolder(initial: SearchBarState) : WindowInsetsSpec {
    @JvmField val insets = SnapshotMutableStateImpl(initial, MarkerObject.DEFAULT_POLICY)

    override fun insetsOf(view: android.view.View) = (insets.getValue() as WindowInsetsSpec).insetsOf(view)
}

/** The insets callback as the Scaffold hands it to its modifier. */
class PointerWrapper(kind: Int, private val block: JobAction) : JobAction {
    override fun invoke(p1: Any?) = block.invoke(p1)
}

/** A layout constant the Scaffold reads before it lays out (a class-init trigger). */
class LayoutConstant

object LayoutConstants {
    @JvmField val DEFAULT = LayoutConstant()
}
