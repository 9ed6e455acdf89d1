/*
 * Checks that TextLayouts.boringMetrics returns metrics for a one-word string under the
 * left-to-right heuristic and null under right-to-left, using Robolectric's android.text.
 */
package unnamed

import android.text.TextDirectionHeuristics
import android.text.TextPaint
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextLayoutsTest {
    @Test
    fun boringMetricsOnlyForLeftToRightText() {
        val paint = TextPaint()
        assertNotNull(TextLayouts.boringMetrics("Payload", paint, TextDirectionHeuristics.LTR))
        assertNull(TextLayouts.boringMetrics("Payload", paint, TextDirectionHeuristics.RTL))
    }
}
