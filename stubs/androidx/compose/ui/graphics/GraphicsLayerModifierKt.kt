// Stand-in for Compose UI's GraphicsLayerModifierKt (graphicsLayer).
package androidx.compose.ui.graphics

import unnamed.Modifier
import unnamed.GraphicsLayerElement
import unnamed.LayoutFactory
import unnamed.RectangleShape

object GraphicsLayerModifierKt {
    /**
     * graphicsLayer(alpha, translationY, shadowElevation, shape, clip, ambient and spot shadow colours); a clear bit
     * of mask (2 alpha, 4 translationY, 11 shape, 12 clip) means the argument was given. Shadows are not drawn.
     */
    @JvmStatic
    fun graphicsLayer(
        modifier: Modifier, alpha: Float, translationY: Float, shadowElevation: Float, shape: LayoutFactory?, clip: Boolean,
        ambientShadowColor: Long, spotShadowColor: Long, mask: Int,
    ) = modifier.then(
        GraphicsLayerElement(
            if (mask and (1 shl 2) != 0) 1f else alpha,
            if (mask and (1 shl 4) != 0) 0f else translationY,
            if (mask and (1 shl 11) != 0 || shape == null) RectangleShape else shape,
            mask and (1 shl 12) == 0 && clip,
        )
    )
}
