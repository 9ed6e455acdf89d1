// Stand-in for Compose UI's Android host (AndroidComposeView/ComposeView) and its platform composition locals
// (LocalContext, LocalConfiguration, LocalView and AndroidCompositionLocals_androidKt).
package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import unnamed.CompositionLocal
import unnamed.CompositionLocals
import unnamed.Composition
import unnamed.ConstraintsFactory
import unnamed.Density
import unnamed.DensityValue
import unnamed.DisposableHandle
import unnamed.FeedbackPerformerImpl
import unnamed.FocusEventModifierNode
import unnamed.FocusManager
import unnamed.FocusTargetModifierNode
import unnamed.HistoricalSample
import unnamed.HostConfig
import unnamed.IntSizes
import unnamed.KeyInputModifierNode
import unnamed.KeyboardControl
import unnamed.LayoutNode
import unnamed.LayoutNodeApplier
import unnamed.LocalHolder
import unnamed.LocalKey
import unnamed.LocalsMap
import unnamed.LocalsMapBuilder
import unnamed.ModifierNode
import unnamed.Owner
import unnamed.PointerChange
import unnamed.PointerHit
import unnamed.RegistryLocals
import unnamed.SavedStateHost
import unnamed.Snapshot
import unnamed.UiLocals
import unnamed.WritingDirection
import unnamed.PointerEvent
import unnamed.PointerEventPass

object LocalContext : CompositionLocal<Context>({ throw IllegalStateException("CompositionLocal LocalContext not present") })

object LocalConfiguration : CompositionLocal<Configuration>({ throw IllegalStateException("CompositionLocal LocalConfiguration not present") })

object LocalView : CompositionLocal<View>({ throw IllegalStateException("CompositionLocal LocalView not present") })

/** The Android locals as Java reaches them (getLocalConfiguration, getLocalContext). */
object AndroidCompositionLocals_androidKt {
    @get:JvmStatic val LocalConfiguration: LocalKey = androidx.compose.ui.platform.LocalConfiguration
    @get:JvmStatic val LocalContext: LocalKey = androidx.compose.ui.platform.LocalContext
}

/**
 * The host view: composes content into a tree of layout nodes under root, with the platform locals provided;
 * measures, places and draws the tree; sends touches to the pointer nodes under them (topmost layout first, the
 * Main pass from the innermost node out) and keys and committed text to the focused node.
 */
class ComposeView(context: Context) : ViewGroup(context), Owner {
    @JvmField val root = LayoutNode()
    private var composition: Composition? = null
    private var stateObserver: DisposableHandle? = null
    private var focused: ModifierNode? = null
    private var hits: List<PointerHit> = emptyList()
    private var previousPosition = 0L
    private var previousPressed = false
    /**
     * Read once, so later configuration changes never reach it; Compose's host updates density
     * when the configuration changes.
     */
    private val density = DensityValue(resources.displayMetrics.density, resources.configuration.fontScale)

    init {
        setWillNotDraw(false)
        isFocusable = true
        isFocusableInTouchMode = true
        root.attach(this)
    }

    /** Composes content, a composable lambda (composer, changed), replacing what was composed before. */
    fun setContent(content: (Any?, Any?) -> Any?) {
        composition?.dispose()
        composition = Composition(LayoutNodeApplier(root), platformLocals()).also { it.setContent(content) }
    }

    fun disposeComposition() {
        composition?.dispose()
        composition = null
    }

    /**
     * Provides only these locals; Compose's host also provides others, such as
     * LocalLifecycleOwner, which stay unprovided here.
     */
    private fun platformLocals(): LocalsMap {
        val builder = LocalsMapBuilder(LocalsMap.EMPTY)
        fun provide(local: LocalKey, value: Any?) = builder.put(local, LocalHolder(value))
        provide(LocalContext, context)
        provide(LocalConfiguration, resources.configuration)
        provide(LocalView, this)
        provide(CompositionLocals.localDensity, density)
        provide(CompositionLocals.localLayoutDirection, layoutDirection())
        provide(CompositionLocals.localFocusManager, focusManager)
        provide(CompositionLocals.localHapticFeedback, FeedbackPerformerImpl(this))
        provide(UiLocals.KEYBOARD, keyboard)
        provide(unnamed.Locals.CONFIG, HostConfig(android.view.ViewConfiguration.get(context), context))
        provide(RegistryLocals.LOCAL_REGISTRY, saveableRegistry())
        return builder.build()
    }

    /** The root saveable registry: restored from the activity's saved-state registry and saved there under one key. */
    private fun saveableRegistry(): SavedStateHost {
        val registry = (context as? ComponentActivity)?.savedStateController?.registry ?: return SavedStateHost.fromBundle(null)
        val key = "SaveableStateRegistry:$id"
        val host = SavedStateHost.fromBundle(registry.consumeRestored(key))
        registry.registerProvider(key, host::toBundle)
        return host
    }

    private val focusManager = object : FocusManager {
        override fun clearFocus(force: Boolean) = requestFocus(null)
    }

    private val keyboard = object : KeyboardControl {
        private val manager get() = context.getSystemService(InputMethodManager::class.java)

        override fun show() {
            manager?.showSoftInput(this@ComposeView, 0)
        }

        override fun hide() {
            manager?.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    // Owner

    override fun density(): Density = density

    override fun layoutDirection() =
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) WritingDirection.Rtl else WritingDirection.Ltr

    override fun onNodeChanged() {
        requestLayout()
        invalidate()
    }

    override fun view(): View = this

    override fun requestFocus(node: ModifierNode?) {
        val old = focused
        if (node === old) return
        focused = node
        if (old != null) focusEvent(old, false)
        if (node != null) {
            requestFocus()
            focusEvent(node, true)
        }
    }

    /** Tells target, and the focus observers of its layout node and those above it, of its focus. */
    private fun focusEvent(target: ModifierNode, focused: Boolean) {
        (target as? FocusTargetModifierNode)?.onFocusChanged(focused)
        var layoutNode = target.layoutNode
        while (layoutNode != null) {
            for (node in layoutNode.modifierNodes()) if (node is FocusEventModifierNode && node.attached) node.onFocusEvent(focused)
            layoutNode = layoutNode.parentNode()
        }
    }

    // Layout and drawing

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        stateObserver = Snapshot.registerApplyObserver { _, _ -> post { onNodeChanged() } }
    }

    /** Leaving its window disposes the composition. */
    override fun onDetachedFromWindow() {
        stateObserver?.dispose()
        stateObserver = null
        disposeComposition()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        fun bounds(spec: Int): IntArray {
            val size = MeasureSpec.getSize(spec)
            return when (MeasureSpec.getMode(spec)) {
                MeasureSpec.EXACTLY -> intArrayOf(size, size)
                MeasureSpec.AT_MOST -> intArrayOf(0, size)
                else -> intArrayOf(0, ConstraintsFactory.INFINITY)
            }
        }
        val width = bounds(widthMeasureSpec)
        val height = bounds(heightMeasureSpec)
        val measured = root.measure(ConstraintsFactory.create(width[0], width[1], height[0], height[1]))
        setMeasuredDimension(measured.width, measured.height)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        root.measure(ConstraintsFactory.fixed(right - left, bottom - top)).placeAt(0, 0, 0f)
    }

    override fun dispatchDraw(canvas: Canvas) = root.outer.draw(canvas)

    // Input

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val position = unnamed.Geometry.packOffset(event.x, event.y)
        val pressed: Boolean
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val found = ArrayList<PointerHit>()
                val outer = root.outer
                outer.hitTest(event.x - outer.x, event.y - outer.y, found)
                hits = found
                previousPosition = position
                previousPressed = false
                pressed = true
            }
            MotionEvent.ACTION_CANCEL -> {
                for (hit in hits) hit.node.onCancelPointerInput()
                hits = emptyList()
                return true
            }
            MotionEvent.ACTION_UP -> pressed = false
            else -> pressed = true
        }
        val historical = (0 until event.historySize).map {
            HistoricalSample(event.getHistoricalEventTime(it), unnamed.Geometry.packOffset(event.getHistoricalX(it), event.getHistoricalY(it)))
        }
        // Only the first pointer is sent, and hit testing runs only on ACTION_DOWN, so extra
        // fingers are ignored; Compose's host sends every pointer in the event.
        val change = PointerChange(
            event.getPointerId(0).toLong(), event.eventTime, position, pressed, previousPosition, previousPressed,
            event.getToolType(0), BooleanArray(1), historical,
        )
        val path = hits
        for (pass in PointerEventPass.values()) {
            val order = if (pass == PointerEventPass.Main) path.asReversed() else path
            for (hit in order) {
                val local = change.moved(hit.coordinator.positionInRoot())
                hit.node.onPointerEvent(PointerEvent(listOf(local)), pass, IntSizes.pack(hit.coordinator.width, hit.coordinator.height))
            }
        }
        previousPosition = position
        previousPressed = pressed
        if (!pressed) hits = emptyList()
        onNodeChanged()
        return true
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val node = focused
        // Only the focused node gets the key; Compose also offers a key it leaves unhandled to the
        // key handlers of that node's ancestors.
        if (node is KeyInputModifierNode && node.attached && node.onKeyEvent(event)) return true
        return super.dispatchKeyEvent(event)
    }

    override fun onCheckIsTextEditor() = focused is KeyInputModifierNode

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection = object : BaseInputConnection(this, false) {
        override fun commitText(text: CharSequence, newCursorPosition: Int) =
            (focused as? KeyInputModifierNode)?.onCommitText(text) ?: false
    }
}
