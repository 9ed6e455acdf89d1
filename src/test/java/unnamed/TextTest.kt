package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ComposeView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TextTest {
    private val view = ComposeView(RuntimeEnvironment.getApplication())

    @After
    fun dispose() = view.disposeComposition()

    private fun layOut() {
        val spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        view.layout(0, 0, 400, 400)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A field as PanelKt.TextInput composes it (CoreUi.coreField), holding its value in value. */
    private fun composeField(value: ty) = view.setContent { composer, _ ->
        CoreUi.coreField(
            value.getValue() as TextFieldValue, JobAction { value.setValue(it) }, androidx.compose.foundation.layout.b.a(ModifierCompanion.INSTANCE, 200f, 40f),
            TextStyleSpec.defaultStyle, TextTransform { it }, Callbacks.noOpLayout, null, null, false, 1, 1, ImeSettings.DEFAULT, null, true, null,
            composer as sb, 0, 0,
        )
    }

    private fun tapField(text: String) {
        val bounds = view.findNodes(text).last()
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, bounds.right - 1f, bounds.top + 1f, 0))
        }
        idle()
    }

    private fun press(code: Int, meta: Int = 0) {
        for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) view.dispatchKeyEvent(KeyEvent(0, 0, action, code, 0, meta))
        idle()
    }

    @Test
    fun styledTextsBasicTextIsFoundByItsStringAndDrawn() {
        view.setContent { composer, _ ->
            // What StyledText passes on: its style copied with the colour and size given.
            val style = TextStyle.copy(TextStyleSpec.defaultStyle, ThemeData.fromArgb(0xFF2196F3.toInt()), TextUnits.sp(22), FontWeights.TITLE, 0L, 0, 0L, 0x28080)
            UiPrimitives.basicText("Payload Dumper", ModifierCompanion.INSTANCE, style, 1, true, Int.MAX_VALUE, 1, composer as sb, 0, 256)
        }
        layOut()
        val bounds = view.findNodes("Payload Dumper").single()
        assertTrue(bounds.width() > 0 && bounds.height() > 0)
        val drawn = ArrayList<String>()
        view.draw(object : Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            override fun drawTextRun(text: CharSequence, start: Int, end: Int, contextStart: Int, contextEnd: Int, x: Float, y: Float, isRtl: Boolean, paint: Paint) {
                drawn += text.subSequence(start, end).toString()
            }

            override fun drawTextRun(text: CharArray, index: Int, count: Int, contextIndex: Int, contextCount: Int, x: Float, y: Float, isRtl: Boolean, paint: Paint) {
                drawn += String(text, index, count)
            }
        })
        assertEquals("Payload Dumper", drawn.joinToString(""))
    }

    @Test
    fun tappedFieldTakesTypedLettersAtTheCursorButNotCtrlShortcuts() {
        val value = ty(TextValue("ab", 0L, 6), MarkerObject.DEFAULT_POLICY)
        composeField(value)
        layOut()
        tapField("ab")
        press(KeyEvent.KEYCODE_C)
        press(KeyEvent.KEYCODE_D)
        // Ctrl+X cuts nothing with no selection, and ModifierKeyPredicate keeps it from being typed.
        press(KeyEvent.KEYCODE_X, KeyEvent.META_CTRL_ON or KeyEvent.META_CTRL_LEFT_ON)
        assertEquals(TextValue("abcd", IntSizes.pack(4, 4), 4), value.getValue())
        layOut()
        assertTrue(view.findNodes("abcd").isNotEmpty())
    }

    @Test
    fun focusedFieldsCursorBlinksEveryHalfSecondAndHidesWhenTheFocusLeaves() {
        composeField(ty(TextValue("ab", 0L, 6), MarkerObject.DEFAULT_POLICY))
        layOut()
        tapField("ab")
        val state = (view.root.descendants().flatMap { it.modifierNodes() }.single { it is FieldTextNode } as FieldTextNode).element.state
        assertEquals(1f, state.blink.alpha.getValue())
        val start = System.nanoTime()
        while (state.blink.alpha.getValue() != 0f && System.nanoTime() - start < 5_000_000_000L) {
            Thread.sleep(50)
            idle()
        }
        assertEquals(0f, state.blink.alpha.getValue())
        view.requestFocus(null)
        assertEquals(0f, state.blink.alpha.getValue())
    }
}
