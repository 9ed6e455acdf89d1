// Stand-in for haze's HazeState, HazeStyle and HazeTint: the blur is drawn as a plain tint.
package unnamed

/** HazeState: the area behind a blurred child (nothing to track, as no blur is drawn). */
class BlurState

/** HazeTint(color, blendMode); NONE draws nothing. */
class BlurTint(@JvmField val color: Long, @JvmField val blendMode: Int) {
    companion object {
        @JvmField val NONE = BlurTint(ThemeData.UNSPECIFIED, 3)
    }
}

/** HazeStyle(backgroundColor, tints, blurRadius in dp, fallbackTint). */
class BlurStyle(@JvmField val backgroundColor: Long, @JvmField val tints: List<BlurTint>, @JvmField val blurRadius: Float, @JvmField val fallbackTint: BlurTint) {
    /** Draws the style where a blur would be: the background colour, then each tint over it. */
    fun drawTint(scope: DrawingScope) {
        // Draws flat colours only; haze would blur the content behind by blurRadius first.
        for (color in listOf(backgroundColor) + tints.map { it.color }) if (color != ThemeData.UNSPECIFIED) scope.drawRect(color)
    }
}
