// Stand-in for haze's HazeChildKt (Modifier.hazeChild).
package dev.chrisbanes.haze

import unnamed.BlurState
import unnamed.BlurStyle
import unnamed.DrawingScope
import unnamed.Elements
import unnamed.JobAction
import unnamed.ModifierCompanion
import unnamed.UnitValue

/**
 * Ignores state, which haze uses to blur what lies behind.
 */
object HazeChildKt {
    /**
     * Modifier.hazeChild(state, style, block): the content drawn over its style's tint instead of a blur of what
     * lies behind; block sets blur options, which a tint has none of, so it is not run.
     */
    @JvmStatic
    fun hazeChild(state: BlurState, style: BlurStyle, block: JobAction?) = Elements.drawBehind(ModifierCompanion.INSTANCE, JobAction {
        style.drawTint(it as DrawingScope)
        UnitValue.INSTANCE
    })
}
