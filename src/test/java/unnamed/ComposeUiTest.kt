package unnamed

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ComposeView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComposeUiTest {
    private val view = ComposeView(RuntimeEnvironment.getApplication())
    private val modifier = ModifierCompanion.INSTANCE

    private fun box(text: String, width: Float, height: Float, composer: sb, onClick: () -> Unit = {}) = Layouts.box(
        androidx.compose.foundation.a.d(Elements.semantics(androidx.compose.foundation.layout.b.a(modifier, width, height), text), true, null, null, onClick, 0),
        Alignments.topStart, composer,
    ) {}

    private fun layOut() {
        val spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        view.layout(0, 0, 400, 400)
    }

    private fun find(text: String): Rect = view.findNodes(text).single()

    private fun tap(x: Int, y: Int) {
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x.toFloat(), y.toFloat(), 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    @After
    fun dispose() = view.disposeComposition()

    @Test
    fun rowPlacesItsSecondChildAfterTheFirstWithTheSpacingAndCentresIt() {
        view.setContent { composer, _ ->
            Layouts.row(modifier, SpacedArrangement(16f), Alignments.ROW_ALIGNMENT, composer as sb) {
                box("first", 40f, 20f, it)
                box("second", 30f, 40f, it)
            }
        }
        layOut()
        val px = view.density().density()
        val first = find("first")
        val second = find("second")
        assertEquals(Rect(0, Math.round(10 * px), Math.round(40 * px), Math.round(30 * px)), first)
        assertEquals(first.right + Math.round(16 * px), second.left)
        assertEquals(0, second.top)
    }

    @Test
    fun tapRunsTheClickHandlerOfTheNodeUnderItOnly() {
        val clicks = ArrayList<String>()
        view.setContent { composer, _ ->
            Layouts.row(modifier, SpacedArrangement(0f), Alignments.ROW_ALIGNMENT, composer as sb) {
                box("left", 50f, 50f, it) { clicks += "left" }
                box("right", 50f, 50f, it) { clicks += "right" }
            }
        }
        layOut()
        val right = find("right")
        tap(right.centerX(), right.centerY())
        assertEquals(listOf("right"), clicks)

        val left = find("left")
        tap(left.centerX(), left.centerY())
        assertEquals(listOf("right", "left"), clicks)
    }
}
