package unnamed

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.activity.compose.setContent
import androidx.compose.ui.ZIndexElement
import androidx.compose.ui.platform.ComposeView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComposeUiTest {
    private var view = ComposeView(RuntimeEnvironment.getApplication())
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

    private fun touch(vararg points: Pair<Int, Int>) {
        val time = SystemClock.uptimeMillis()
        for ((index, point) in points.withIndex()) {
            val action = when (index) {
                0 -> MotionEvent.ACTION_DOWN
                points.size - 1 -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            val event = MotionEvent.obtain(time, time + index * 10, action, point.first.toFloat(), point.second.toFloat(), 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    private fun tap(x: Int, y: Int) = touch(x to y, x to y)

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

    @Test
    fun overlayWithHigherZIndexTakesTheTapFromTheContentUnderIt() {
        val clicks = ArrayList<String>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        view = activity.setContent { composer, _ ->
            Layouts.box(androidx.compose.foundation.layout.b.c, Alignments.topStart, composer as sb) {
                Layouts.box(ZIndexElement(1f), Alignments.topStart, it) { overlay -> box("overlay", 100f, 100f, overlay) { clicks += "overlay" } }
                box("button", 100f, 100f, it) { clicks += "button" }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val button = find("button")
        tap(button.centerX(), button.centerY())
        assertEquals(listOf("overlay"), clicks)
    }

    @Test
    fun dragScrollsRowsBeyondTheViewIntoPlaceForTaps() {
        val clicks = ArrayList<Int>()
        val state = ScrollableState(0)
        view.setContent { composer, _ ->
            Layouts.column(modifier.then(androidx.compose.foundation.e(state)), Arrangements.DEFAULT, Alignments.start, composer as sb) {
                for (row in 0 until 10) box("row $row", 100f, 100f, it) { clicks += row }
            }
        }
        layOut()
        val rowHeight = find("row 1").top
        touch(50 to 350, 50 to 300, 50 to 150, 50 to 150)
        assertEquals(200, state.position.getIntValue())
        layOut()
        assertEquals(3 * rowHeight - 200, find("row 3").top)
        assertEquals(emptyList<Int>(), clicks)
        tap(50, find("row 5").centerY())
        assertEquals(listOf(5), clicks)
    }
}
