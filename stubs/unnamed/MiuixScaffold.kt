// Stand-in for the window insets miuix's Scaffold pads its content by (WindowInsets, MutableWindowInsets, exclude)
// and its other small pieces.
package unnamed

/** WindowInsets: the sides in px. */
interface SearchBarState {
    fun getLeft(density: Density, layoutDirection: WritingDirection): Int

    fun getTop(density: Density): Int

    fun getRight(density: Density, layoutDirection: WritingDirection): Int

    fun getBottom(density: Density): Int
}

/** WindowInsets.exclude: insets less the excluded ones, never below 0. */
class ExcludedInsets(private val insets: SearchBarState, private val excluded: SearchBarState) : SearchBarState {
    override fun getLeft(density: Density, layoutDirection: WritingDirection) =
        maxOf(0, insets.getLeft(density, layoutDirection) - excluded.getLeft(density, layoutDirection))

    override fun getTop(density: Density) = maxOf(0, insets.getTop(density) - excluded.getTop(density))

    override fun getRight(density: Density, layoutDirection: WritingDirection) =
        maxOf(0, insets.getRight(density, layoutDirection) - excluded.getRight(density, layoutDirection))

    override fun getBottom(density: Density) = maxOf(0, insets.getBottom(density) - excluded.getBottom(density))
}

/** MutableWindowInsets: insets held in a state (the Scaffold's content insets, less what was consumed above). */
class LayoutHolder(initial: SearchBarState) : SearchBarState {
    @JvmField val insets = ty(initial, MarkerObject.DEFAULT_POLICY)

    private fun current() = insets.getValue() as SearchBarState

    override fun getLeft(density: Density, layoutDirection: WritingDirection) = current().getLeft(density, layoutDirection)

    override fun getTop(density: Density) = current().getTop(density)

    override fun getRight(density: Density, layoutDirection: WritingDirection) = current().getRight(density, layoutDirection)

    override fun getBottom(density: Density) = current().getBottom(density)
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
