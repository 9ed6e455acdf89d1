/*
 * Drives the app's compose UI in one ComposeView under Robolectric. Each test sets content through
 * direct composer calls and measures it at 400 by 400 px. It then finds nodes by their semantics
 * text and acts on them with dispatched touch and key events, idling the main looper so
 * recomposition catches up. dispose resets the composition and OverlayState's menu and sheet
 * values, which live outside the view and would otherwise carry into the next test. Two tests
 * instead call plain helpers, a least-squares fit and popup placement, and compare their numbers.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ComposeView
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import top.yukonga.miuix.kmp.basic.SwitchKt

@RunWith(RobolectricTestRunner::class)
class LibraryUiTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh view; the view
     * is never attached to a window, so tests measure, lay out and idle it by hand.
     */
    private val view = ComposeView(RuntimeEnvironment.getApplication())

    @After
    fun dispose() {
        view.disposeComposition()
        OverlayState.menuVisible.setValue(false)
        OverlayState.menuContent.setValue(null)
        OverlayState.sheetVisible.setValue(false)
        OverlayState.sheetContent.setValue(null)
    }

    private fun layOut() {
        val spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        view.layout(0, 0, 400, 400)
    }

    /** Bounds of the nodes whose text contains text, outermost first. */
    private fun find(text: String): List<Rect> = view.root.descendants().filter { it.semanticsText()?.contains(text) == true }.map {
        // The four values are read as left, top, right and bottom in root coordinates.
        val bounds = it.boundsInRoot()
        Rect(bounds[0], bounds[1], bounds[2], bounds[3])
    }

    /**
     * Runs every task queued on Robolectric's main looper, so recompositions and callbacks posted
     * by an input have happened before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tap(x: Float, y: Float) {
        // Down and up share one time and point, so the gesture is a tap with no movement; the idle
        // and layOut after it let the resulting state change recompose and be measured before the
        // next find.
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        idle()
        layOut()
    }

    private fun press(code: Int, meta: Int = 0) {
        // Both down and up carry meta, so a modifier such as Ctrl is held for the whole key press.
        for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) view.dispatchKeyEvent(KeyEvent(0, 0, action, code, 0, meta))
        idle()
    }

    @Test
    fun switchFlipsOnATapOfItsTrackAndBackOnATapOfItsThumb() {
        val checked = SnapshotMutableStateImpl(false, MarkerObject.DEFAULT_POLICY)
        val colors = SwitchColors(1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L)
        // The content reads checked, so the switch's callback writing it recomposes the switch in
        // its new position before the second tap.
        view.setContent { composer, _ ->
            SwitchKt.Switch(checked.getValue() as Boolean, JobAction { checked.setValue(it) }, ModifierCompanion.INSTANCE, colors, true, composer as Composer, 0)
        }
        layOut()
        // The 50 x 28.5 dp track (1 px per dp here) with the thumb on its left, 4..24 dp.
        tap(40f, 14f)
        assertEquals(true, checked.getValue())
        // Checked, the thumb sits at 26..46 dp.
        tap(36f, 14f)
        assertEquals(false, checked.getValue())
    }

    @Test
    fun switchKeepsTheCallersModifier() {
        val checked = SnapshotMutableStateImpl(false, MarkerObject.DEFAULT_POLICY)
        // In padding(modifier, 100f, 0f, 2), mask bit 2 marks vertical as default, giving 100
        // horizontal and 0 vertical padding; the tap at x 140 is then 40 into the track, the same
        // spot that checked the switch in the test above.
        view.setContent { composer, _ ->
            SwitchKt.Switch(
                checked.getValue() as Boolean, JobAction { checked.setValue(it) }, androidx.compose.foundation.layout.PaddingKt.padding(ModifierCompanion.INSTANCE, 100f, 0f, 2),
                SwitchColors(1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L), true, composer as Composer, 0,
            )
        }
        layOut()
        // The track starts 100 dp in, after the caller's padding.
        tap(140f, 14f)
        assertEquals(true, checked.getValue())
    }

    /**
     * One text composable serves as navigation icon, title and plain label, so find can locate
     * each one by its semantics text.
     */
    private fun label(text: String, composer: Any?) = ComposeUtilsKt.StyledText(text, ModifierCompanion.INSTANCE, 0L, 0L, null, 0L, null, 0L, 1, true,
        Int.MAX_VALUE, 1, null, composer as Composer, 0, 0, 0x2 or 0x4 or 0x8 or 0x20 or 0x200 or 0x10000)

    @Test
    fun topBarShowsTheCallersNavigationIcon() {
        val behavior = object : ScrollBehavior {
            override val state = AppBarState(-48f, 0f, 0f)
        }
        view.setContent { composer, _ ->
            AppBars.TopAppBar("Title", ModifierCompanion.INSTANCE, 0L, ComposeFunction { c, _ -> label("Back", c) }, DefaultSlots.emptyIcon, behavior, false, 0f,
                composer as UiComposer, 0)
        }
        layOut()
        // Exactly one match means the navigation slot is shown, and shown only once.
        assertEquals(1, find("Back").size)
    }

    @Test
    fun scaffoldShowsANewTopBarGivenOnRecomposition() {
        val title = SnapshotMutableStateImpl("One", MarkerObject.DEFAULT_POLICY)
        view.setContent { composer, _ ->
            composer as Composer
            // Reading title here makes setValue("Two") recompose this content, so searchBarLayout
            // gets a new top-bar lambda that shows "Two".
            val shown = title.getValue() as String
            // The body composes nothing; only the top bar matters in this test.
            val body = ComposableLambdas.composableLambda(2, object : ScopedComposeFunction {
                override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = UnitValue.INSTANCE
            }, composer)
            SearchBarLayouts.searchBarLayout(
                null, ComposeFunction { c, _ -> label(shown, c) }, null, null, 0, null, null, 0L, WindowInsetsAccess.current(composer).fullInsets, body, composer, 0,
            )
        }
        idle()
        layOut()
        title.setValue("Two")
        idle()
        layOut()
        // Zero matches for "One" shows the old top bar was replaced, not kept beside the new one.
        assertEquals(listOf(0, 1), listOf(find("One").size, find("Two").size))
    }

    @Test
    fun velocityFitOfRepeatedTimesGivesTheLineThroughThem() {
        val coefficients = FloatArray(3)
        // With the first array as sample times, there are only two distinct times. The means there
        // are 15 at t 0 and 35 at t -20, so the line through them is 15 - t. The quadratic term,
        // left undetermined by two points, must come out 0, giving 15, -1, 0.
        CommonUtils.fitLeastSquares(floatArrayOf(0f, 0f, -20f, -20f), floatArrayOf(10f, 20f, 30f, 40f), 4, coefficients)
        assertArrayEquals(floatArrayOf(15f, -1f, 0f), coefficients, 1e-3f)
    }

    @Test
    fun storagePermissionDialogInTheScaffoldShowsItsTextsAndOkConfirmsOnce() {
        var confirmed = 0
        val onConfirm = object : Supplier {
            // Each call bumps confirmed; the test expects exactly one call after a single tap on
            // Ok.
            override fun invoke(): Any? = confirmed++
        }
        view.setContent { composer, _ ->
            composer as Composer
            val top = ComposableLambdas.composableLambda(1, ComposeFunction { _, _ -> UnitValue.INSTANCE }, composer)
            val body = ComposableLambdas.composableLambda(2, object : ScopedComposeFunction {
                // p2 is the composer handed to the content slot, so the dialog is composed inside
                // the scaffold's body.
                override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = UiUtils.showStoragePermissionDialog(true, onConfirm, p2 as Composer, 0)
            }, composer)
            SearchBarLayouts.searchBarLayout(null, top, null, null, 0, null, null, 0L, WindowInsetsAccess.current(composer).fullInsets, body, composer, 0)
        }
        idle()
        layOut()
        val context = RuntimeEnvironment.getApplication()
        for (text in listOf(
            context.getString(com.rcmiku.payload.dumper.compose.R.string.storage_permission_required),
            context.getString(com.rcmiku.payload.dumper.compose.R.string.permission_summary),
            context.getString(android.R.string.cancel),
        )) {
            // Each text must appear exactly once; the text itself is the assertion message, so a
            // failure names the missing or repeated one.
            assertEquals(text, 1, find(text).size)
        }
        // single fails unless exactly one node carries Ok; the tap goes to that node's center.
        val ok = find(context.getString(android.R.string.ok)).single()
        tap(ok.exactCenterX(), ok.exactCenterY())
        // Another idle and layout after the tap's own runs any work queued by the first pass
        // before Ok's absence is checked.
        idle()
        layOut()
        assertEquals(1, confirmed)
        assertTrue(find(context.getString(android.R.string.ok)).isEmpty())
    }

    @Test
    fun dropdownGoesBelowItsAnchorWhenThereIsRoomAndAboveWhenNot() {
        val window = IntBounds(0, 0, 400, 600)
        val margin = IntBounds(20, 0, 20, 0)
        val size = IntSizes.pack(100, 200)
        // There is room below: anchor bottom 90 plus height 200 stays within the 600 px window, so
        // y is 90; x 220 equals anchor right 340 less width 100 and the 20 margin.
        val below = DumpController(0).calculatePopupPosition(IntBounds(300, 50, 340, 90), window, WritingDirection.Ltr, size, margin, PopupAlignment.Right)
        assertEquals(IntSizes.pack(220, 90), below)
        // Here 550 + 200 would pass 600, so the popup goes above: y = anchor top 510 - 200 = 310,
        // with x unchanged at 220.
        val above = DumpController(0).calculatePopupPosition(IntBounds(300, 510, 340, 550), window, WritingDirection.Ltr, size, margin, PopupAlignment.Right)
        assertEquals(IntSizes.pack(220, 310), above)
    }

    @Test
    fun styledTextIsInTheTreeAndOnTheCanvas() {
        view.setContent { composer, _ -> label("Payload Dumper", composer) }
        layOut()
        assertEquals(1, find("Payload Dumper").size)
        val drawn = StringBuilder()
        // This Canvas overrides both drawTextRun forms without calling super, so it records the
        // text runs instead of painting them; the joined runs must equal the label, drawn once and
        // whole.
        view.draw(object : Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            override fun drawTextRun(text: CharSequence, start: Int, end: Int, contextStart: Int, contextEnd: Int, x: Float, y: Float, isRtl: Boolean, paint: Paint) {
                drawn.append(text, start, end)
            }

            override fun drawTextRun(text: CharArray, index: Int, count: Int, contextIndex: Int, contextCount: Int, x: Float, y: Float, isRtl: Boolean, paint: Paint) {
                // StringBuilder.append(CharArray, offset, length) takes a count, matching
                // drawTextRun's index and count, while the CharSequence form above takes an end
                // index.
                drawn.append(text, index, count)
            }
        })
        assertEquals("Payload Dumper", drawn.toString())
    }

    @Test
    fun fieldTakesLettersBackspaceAndSelectAllThroughTheKeyMapping() {
        val value = SnapshotMutableStateImpl(TextValue("ab", 0L, 6), MarkerObject.DEFAULT_POLICY)
        view.setContent { composer, _ ->
            CoreUi.coreField(
                value.getValue() as TextFieldValue, JobAction { value.setValue(it) }, androidx.compose.foundation.layout.SizeKt.size(ModifierCompanion.INSTANCE, 200f, 40f),
                TextStyleSpec.defaultStyle, TextTransform { it }, Callbacks.noOpLayout, null, null, false, 1, 1, ImeSettings.DEFAULT, null, true, null,
                composer as Composer, 0, 0,
            )
        }
        layOut()
        // find lists outermost first, so last is the innermost node carrying "ab"; the tap near
        // its right edge places the cursor after "ab".
        val field = find("ab").last()
        tap(field.right - 1f, field.top + 1f)
        // Starting with the cursor at 2, C gives "abc" and each DEL removes the character before
        // the cursor, leaving "a" with the cursor at 1, packed as (1, 1).
        press(KeyEvent.KEYCODE_C)
        press(KeyEvent.KEYCODE_DEL)
        press(KeyEvent.KEYCODE_DEL)
        assertEquals(TextValue("a", IntSizes.pack(1, 1), 4), value.getValue())
        // Ctrl+A selects everything, so X replaces the whole text, giving "x" with the cursor at
        // 1.
        press(KeyEvent.KEYCODE_A, KeyEvent.META_CTRL_ON or KeyEvent.META_CTRL_LEFT_ON)
        press(KeyEvent.KEYCODE_X)
        assertEquals(TextValue("x", IntSizes.pack(1, 1), 4), value.getValue())
    }

    @Test
    fun linkInLabelTextGetsAClickableBoxThatOpensItsUrl() {
        // Offsets 8 to 14 cover "GitHub" in "Source: GitHub", so that word alone carries the link.
        val text = RichText("Source: GitHub", listOf(RangeAnnotation(UrlLink("https://example.com/dumper", null), 8, 14, "")))
        view.setContent { composer, _ ->
            ComposeUtilsKt.LabelText(text, ModifierCompanion.INSTANCE, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, null, null, composer as Composer, 0)
        }
        layOut()
        idle()
        // Robolectric's legacy text layout puts every offset at the line's end, so the box is clicked directly.
        val link = view.root.descendants().flatMap { it.modifierNodes() }.filterIsInstance<ClickableNode>().single()
        link.onClick()
        // Robolectric records started activities; the next one's data must be the link's URL.
        assertEquals("https://example.com/dumper", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }
}
