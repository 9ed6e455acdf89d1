// Stand-in for Compose's text field (CoreTextField, TextFieldValue, edit commands, IME options, focus, cursor, keys).
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Canvas
import android.graphics.Paint
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.text.BreakIterator
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** TextFieldValue: text, selection and IME composition (null: none), both ranges kept inside the text. */
open class TextFieldValue(text: AnnotatedText, selection: Long, composition: CompositionRange?) {
    @JvmField val annotatedText = text
    @JvmField val annotated = text
    @JvmField val selection = TextRanges.coerce(selection, text.length)
    @JvmField val selectionRange = this.selection
    @JvmField val composition = composition?.let { CompositionRange(TextRanges.coerce(it.value, text.length)) }

    fun getText() = annotatedText.text

    override fun equals(other: Any?) =
        other is TextFieldValue && other.selection == selection && other.composition == composition && other.annotatedText == annotatedText

    override fun hashCode() = (annotatedText.hashCode() * 31 + selection.hashCode()) * 31 + composition.hashCode()

    override fun toString() = "TextFieldValue(text='${getText()}', selection=${TextRanges.start(selection)}-${TextRanges.end(selection)})"
}

open class EditorState(text: AnnotatedText, selection: Long, composition: CompositionRange?) : TextFieldValue(text, selection, composition)

open class TextValue(text: AnnotatedText, selection: Long, composition: CompositionRange?) : EditorState(text, selection, composition) {
    /** TextFieldValue(text, selection) with the mask of the defaulted arguments (bit 1: selection 0). */
    constructor(text: String, selection: Long, mask: Int) : this(RichText(text, null), if (mask and 2 != 0) 0L else selection, null)
}

class EditorValue(text: AnnotatedText, selection: Long, composition: CompositionRange?) : TextValue(text, selection, composition) {
    constructor(text: String, selection: Long, mask: Int) : this(RichText(text, null), if (mask and 2 != 0) 0L else selection, null)
}

/** EditingBuffer: the text, selection and composition that edit steps change. */
class EditBuffer(value: TextFieldValue) {
    @JvmField val text = StringBuilder(value.getText())
    @JvmField var start = TextRanges.start(value.selection)
    @JvmField var end = TextRanges.end(value.selection)
    @JvmField var composition: Long? = value.composition?.value

    /** Replaces from until to with string and puts the cursor after it; the composition ends. */
    fun replace(from: Int, to: Int, string: String) {
        text.replace(from, to, string)
        start = from + string.length
        end = start
        composition = null
    }

    fun value() = EditorValue(RichText(text.toString(), null), IntSizes.pack(start, end), composition?.let(::CompositionRange))
}

/** EditCommand. */
interface EditStep {
    fun applyTo(buffer: EditBuffer)
}

/** FinishComposingTextCommand: the composition ends. */
class NoOpEdit : EditStep {
    override fun applyTo(buffer: EditBuffer) {
        buffer.composition = null
    }
}

/**
 * CommitTextCommand: text replaces the composition (or the selection); the cursor goes newCursorPosition - 1 past
 * its end, or for newCursorPosition <= 0 that far before its start.
 */
class ReplaceEdit(private val text: AnnotatedText, private val newCursorPosition: Int) : EditStep {
    override fun applyTo(buffer: EditBuffer) {
        val range = buffer.composition ?: IntSizes.pack(minOf(buffer.start, buffer.end), maxOf(buffer.start, buffer.end))
        buffer.replace(TextRanges.min(range), TextRanges.max(range), text.text)
        val cursor = if (newCursorPosition > 0) buffer.start + newCursorPosition - 1 else buffer.start + newCursorPosition - text.length
        buffer.start = cursor.coerceIn(0, buffer.text.length)
        buffer.end = buffer.start
    }
}

/** EditProcessor: the value the IME sees; process applies edit steps to it. */
class EditProcessor {
    @JvmField var value = EditorValue("", 0L, 0)

    fun reset(value: TextFieldValue) {
        this.value = value as? EditorValue ?: EditorValue(value.annotatedText, value.selection, value.composition)
    }

    fun process(edits: List<*>): EditorValue {
        val buffer = EditBuffer(value)
        for (edit in edits) (edit as EditStep).applyTo(buffer)
        return buffer.value().also { value = it }
    }
}

/** CollectionsKt.listOf. */
object Lists {
    @JvmStatic
    fun listOf(vararg items: Any?): List<Any?> = items.asList()
}

/** The result of an edit that was handled. */
class Handled private constructor() {
    companion object {
        @JvmField val HANDLED = Handled()
    }
}

/** TextInputSession: while a field has the focus, dispatch tells the IME of its new selection. */
class InputSession(private val view: View) {
    /**
     * old is ignored, and only the selection is sent, with the composition always given as none
     * (-1, -1); Compose's input session also reports the composition range to the IME.
     */
    fun dispatch(old: TextFieldValue?, new: TextFieldValue) {
        view.context.getSystemService(InputMethodManager::class.java)
            ?.updateSelection(view, TextRanges.start(new.selection), TextRanges.end(new.selection), -1, -1)
    }
}

/** The field's onValueChange. */
class ValueUpdater(private val onValueChange: (Any?) -> Any?) {
    fun update(value: EditorValue) {
        onValueChange(value)
    }
}

/** An inline placeholder of a text. */
interface TextPlaceholder

/** VisualTransformation: the text a field shows for its value (offsets are taken as the same). */
interface VisualTransform {
    fun filter(text: AnnotatedText): AnnotatedText
}

fun interface TextTransform : VisualTransform

/** Default onTextLayout: nothing. */
object Callbacks {
    @JvmField val noOpLayout = JobAction { UnitValue.INSTANCE }
}

/** KeyboardOptions: imeAction (-1 unspecified, 1 default, 2 go, 3 search, 4 send, 5 previous, 6 next, 7 done). */
open class KeyboardConfig(@JvmField val imeAction: Int)

/** KeyboardOptions(imeAction = Search) (mask: the defaulted arguments). */
class SearchBarConfig(mask: Int) : KeyboardConfig(3)

/** KeyboardActions: what each IME action runs (given the field's state). */
interface ActionCallbacks

open class KeyboardCallbacks(
    @JvmField val onDone: ((Any?) -> Any?)?, @JvmField val onGo: ((Any?) -> Any?)?, @JvmField val onNext: ((Any?) -> Any?)?, @JvmField val onPrevious: ((Any?) -> Any?)?, @JvmField val onSearch: ((Any?) -> Any?)?,
    @JvmField val onSend: ((Any?) -> Any?)?,
) : ActionCallbacks {
    internal fun forAction(imeAction: Int) = when (imeAction) {
        2 -> onGo
        3 -> onSearch
        4 -> onSend
        5 -> onPrevious
        6 -> onNext
        7 -> onDone
        else -> null
    }
}

/** KeyboardActions(onSearch) with the mask of the defaulted arguments. */
class TextAction(onSearch: ((Any?) -> Any?)?, mask: Int) : KeyboardCallbacks(null, null, null, null, if (mask and 16 != 0) null else onSearch, null)

/** KeyboardCapitalization, KeyboardType and ImeAction boxed, with their equals. */
class CapsMode {
    companion object {
        @JvmStatic
        fun matches(mode: Int, other: Int) = mode == other
    }
}

class InputKind {
    companion object {
        @JvmStatic
        fun matches(kind: Int, other: Int) = kind == other
    }
}

class ImeActionBox(@JvmField val value: Int) {
    companion object {
        @JvmStatic
        fun matches(action: Int, other: Int) = action == other
    }
}

/** PlatformImeOptions. */
class PlatformOptions {
    companion object {
        @JvmField val DEFAULT: PlatformOptions? = null
    }
}

/** ImeOptions. */
class ImeSettings(
    @JvmField val singleLine: Boolean, @JvmField val capitalization: Int, @JvmField val autoCorrect: Boolean, @JvmField val keyboardType: Int,
    @JvmField val imeAction: Int, @JvmField val platformOptions: PlatformOptions?,
) {
    companion object {
        @JvmField val DEFAULT = ImeSettings(false, 0, true, 1, 1, null)
    }
}

/** A cursor brush (Brush), and SolidColor as the files make one. */
interface CursorPaint {
    fun applyTo(paint: Paint)
}

interface SelectionRange : CursorPaint

class ColorScheme(color: Long) : FillBrush(color), CursorPaint

/** A text field's decoration box (composer, changed), or with the inner field (innerTextField, composer, changed). */
interface TextState : ComposeFunction

/** FocusInteraction.Focus and Unfocus, which a field gives its interaction source. */
class FocusInteraction

class UnfocusInteraction(@JvmField val focus: FocusInteraction)

/** BasicTextField(String)'s sync side effect: the field's state takes value when its selection or composition differs. */
class SyncAction(private val value: TextValue, private val mode: Int, private val state: ValueProvider) : Supplier {
    override fun invoke(): Any? {
        val current = state.getValue() as TextFieldValue
        if (current.selection != value.selection || current.composition != value.composition) (state as WritableState).setValue(value)
        return UnitValue.INSTANCE
    }
}

/** BasicTextField(String)'s onValueChange: keeps the field value, and calls onValueChange when the text changed. */
class ValueChangeAction(private val onValueChange: (Any?) -> Any?, private val state: ValueProvider, private val lastText: StateHolder, private val mode: Int) :
    JobAction {
    override fun invoke(p1: Any?): Any? {
        val value = p1 as TextFieldValue
        (state as WritableState).setValue(value)
        val changed = lastText.getValue() != value.getText()
        lastText.setValue(value.getText())
        if (changed) onValueChange(value.getText())
        return UnitValue.INSTANCE
    }
}

/**
 * LegacyTextFieldState: what a field keeps between compositions: the processor and the updater (onValueChange),
 * the input session (commandHandler) while focused, the last layout, and the cursor's blink.
 */
class EditState {
    @JvmField val processor = EditProcessor()
    @JvmField var commandHandler: InputSession? = null
    @JvmField var updater = ValueUpdater(Callbacks.noOpLayout)
    @JvmField val blink = BlinkState()
    internal val focused = SnapshotMutableStateImpl(false, MarkerObject.DEFAULT_POLICY)
    internal var value: TextFieldValue = processor.value
    internal var enabled = true
    internal var singleLine = true
    internal var imeAction = 1
    internal var keyboardActions: KeyboardCallbacks? = null
    internal var interactionSource: InteractionSink? = null
    internal var focus: FocusInteraction? = null
    internal var layoutResult: SelectionValue? = null
    internal var textNode: ModifierNode? = null
    internal var blinking: Job? = null

    fun isFocused() = focused.getValue() == true

    /** The text's coordinates. */
    val layoutCoordinates: LayoutCoordinates? get() = textNode?.coordinator

    /** Takes the value (and the rest) the field is composed with. */
    internal fun update(value: TextFieldValue, onValueChange: (Any?) -> Any?, enabled: Boolean, singleLine: Boolean, imeAction: Int, actions: KeyboardCallbacks?, source: InteractionSink?) {
        if (value != this.value) processor.reset(value)
        this.value = value
        updater = ValueUpdater(onValueChange)
        this.enabled = enabled
        this.singleLine = singleLine
        this.imeAction = imeAction
        keyboardActions = actions
        interactionSource = source
    }

    /** Applies edits the way an IME's commands go: through the processor, to the input session and onValueChange. */
    fun commit(vararg edits: EditStep) = publish(processor.process(edits.asList()))

    private fun publish(new: EditorValue) {
        val old = value
        processor.reset(new)
        commandHandler?.dispatch(old, new)
        updater.update(new)
    }

    private fun setSelection(start: Int, end: Int) =
        publish(EditorValue(value.annotatedText, IntSizes.pack(start, end), value.composition))

    internal fun type(text: String) = commit(NoOpEdit(), ReplaceEdit(RichText(text, null), 1))

    internal fun onFocusChanged(now: Boolean, view: View?) {
        focused.setValue(now)
        val input = view?.context?.getSystemService(InputMethodManager::class.java)
        blinking?.cancel()
        blinking = null
        if (now) {
            commandHandler = view?.let(::InputSession)
            input?.showSoftInput(view, 0)
            blinking = CoroutineScope(Effects.context).launch { PeriodicRefresh(null, blink).invoke(this) }
            focus = FocusInteraction().also { interactionSource?.emit(it) }
        } else {
            commandHandler = null
            input?.hideSoftInputFromWindow(view.windowToken, 0)
            focus?.let { interactionSource?.emit(UnfocusInteraction(it)) }
            focus = null
        }
    }

    /** Runs the KeyCommand of id (ordinal + 1); false when it does nothing here. */
    internal fun runCommand(id: Int, view: View?): Boolean {
        val text = value.getText()
        val start = TextRanges.start(value.selection)
        val end = TextRanges.end(value.selection)
        val collapsed = start == end
        val low = minOf(start, end)
        val high = maxOf(start, end)
        val clipboard = view?.context?.getSystemService(ClipboardManager::class.java)
        when (id) {
            in 1..16 -> when {
                !collapsed && id == 1 -> setSelection(low, low)
                !collapsed && id == 2 -> setSelection(high, high)
                else -> target(id, text, end).let { setSelection(it, it) }
            }
            17, 19 -> {
                if (collapsed) return id == 17
                clipboard?.setPrimaryClip(ClipData.newPlainText(null, text.substring(low, high)))
                if (id == 19) delete(low, high)
            }
            18 -> type(clipboard?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(view.context)?.toString() ?: return false)
            in 20..25 -> if (!collapsed) delete(low, high) else target(DELETE_MOVES[id - 20], text, end).let { delete(minOf(it, end), maxOf(it, end)) }
            26 -> setSelection(0, text.length)
            in 27..42 -> setSelection(start, target(SELECT_MOVES[id - 27], text, end))
            43 -> setSelection(end, end)
            // With no callback for the action, nothing runs and false is returned; Compose, when
            // no callback is given, moves the focus for next and previous and hides the keyboard
            // for done.
            44 -> if (!singleLine) type("\n") else keyboardActions?.forAction(imeAction)?.invoke(this) ?: return false
            45 -> if (!singleLine) type("\t") else return false
            else -> return false
        }
        return true
    }

    private fun delete(from: Int, to: Int) {
        if (from < to) commit(DeleteEdit(from, to))
    }

    /** Where a move (KeyCommand id 1..16) takes the cursor from offset. */
    private fun target(move: Int, text: String, offset: Int): Int {
        val layout = layoutResult?.paragraph?.takeIf { it.text.toString() == text }
        val line = layout?.getLineForOffset(offset) ?: 0
        fun lineStart() = layout?.getLineStart(line) ?: (text.lastIndexOf('\n', offset - 1) + 1)
        fun lineEnd() = layout?.let { (it.getLineEnd(line) - if (text.getOrNull(it.getLineEnd(line) - 1) == '\n') 1 else 0).coerceAtLeast(it.getLineStart(line)) }
            ?: text.indexOf('\n', offset).let { if (it < 0) text.length else it }
        // Each up or down move takes the x of the current offset, so passing through a shorter
        // line loses the column; Compose keeps the x of the first move across repeated vertical
        // moves.
        fun verticalLine(to: Int) = when {
            layout == null || to < 0 -> 0
            to >= layout.lineCount -> text.length
            else -> layout.getOffsetForHorizontal(to, layout.getPrimaryHorizontal(offset))
        }
        fun boundary(iterator: BreakIterator, forward: Boolean): Int {
            iterator.setText(text)
            val next = if (forward) iterator.following(offset.coerceAtMost(text.length - 1).coerceAtLeast(0)) else iterator.preceding(offset)
            return if (next == BreakIterator.DONE || text.isEmpty()) (if (forward) text.length else 0) else next
        }
        return when (move) {
            1 -> if (offset == 0) 0 else boundary(BreakIterator.getCharacterInstance(), false)
            2 -> if (offset >= text.length) text.length else boundary(BreakIterator.getCharacterInstance(), true)
            3 -> if (offset >= text.length) text.length else boundary(BreakIterator.getWordInstance(), true)
            4 -> if (offset == 0) 0 else boundary(BreakIterator.getWordInstance(), false)
            5 -> text.indexOf('\n', offset + 1).let { if (it < 0) text.length else it }
            6 -> text.lastIndexOf('\n', offset - 2).let { if (offset == 0) 0 else it + 1 }
            7, 9 -> lineStart()
            8, 10 -> lineEnd()
            11 -> verticalLine(line - 1)
            12 -> verticalLine(line + 1)
            13, 15 -> 0
            else -> text.length
        }
    }

    /** Deletes from until to (DeleteSurroundingText as the key commands use it). */
    private class DeleteEdit(private val from: Int, private val to: Int) : EditStep {
        override fun applyTo(buffer: EditBuffer) = buffer.replace(from, to, "")
    }

    private companion object {
        /** The moves of the delete commands 20..25 and the select commands 27..42. */
        val DELETE_MOVES = intArrayOf(1, 2, 4, 3, 7, 8)
        val SELECT_MOVES = intArrayOf(1, 2, 11, 12, 13, 14, 15, 16, 4, 3, 5, 6, 7, 8, 9, 10)
    }
}

/** The outer node of a field: takes the focus on a tap (putting the cursor there) and the keys while focused. */
class TextFieldElement(private val state: EditState) : ModifierNodeElement() {
    override fun create() = TextFieldNode(state)

    override fun equals(other: Any?) = other is TextFieldElement && other.state === state

    override fun hashCode() = state.hashCode()
}

class TextFieldNode(private val state: EditState) : PointerNode(), FocusTargetModifierNode, KeyInputModifierNode, PointerInputModifierNode {
    private var down: Long? = null

    private fun view() = layoutNode?.owner?.view()

    override fun onFocusChanged(focused: Boolean) = state.onFocusChanged(focused, view())

    /** A typed character (without Ctrl or Alt) is committed; other keys go through the key mapping to a command. */
    override fun onKeyEvent(event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN || !state.enabled) return false
        val char = event.unicodeChar
        if (char != 0 && !Character.isISOControl(char) && KeyModifiers.defaultMask.invoke(KeyEventWrapper(event)) == false && !event.isAltPressed) {
            state.type(String(Character.toChars(char)))
            return true
        }
        val command = KeyMappings.platform?.mapKeyEvent(event) ?: 0
        return command != 0 && state.runCommand(command, view())
    }

    override fun onCommitText(text: CharSequence): Boolean {
        if (!state.enabled) return false
        state.type(text.toString())
        return true
    }

    /** A press released where it began focuses the field and puts the cursor under it. */
    override fun onPointerEvent(event: PointerEvent, pass: PointerEventPass, size: Long) {
        // Only a tap is handled in this stub: no long press, double tap or drag selects text and
        // no selection handles appear, unlike CoreTextField.
        if (pass != PointerEventPass.Main || !state.enabled) return
        val change = event.changes.firstOrNull() ?: return
        val start = down
        when {
            PointerChanges.isPressStart(change) -> down = change.position
            start == null -> {}
            // A press stays a tap only while its summed x and y movement is at most 16 px; Compose
            // compares the straight-line distance with the view configuration's touch slop.
            change.isConsumed() || abs(unpackX(start) - unpackX(change.position)) + abs(unpackY(start) - unpackY(change.position)) > 16f -> down = null
            PointerChanges.isRelease(change) -> {
                down = null
                change.consume()
                layoutNode?.owner?.requestFocus(this)
                placeCursor(change.position)
            }
        }
    }

    private fun placeCursor(position: Long) {
        val result = state.layoutResult ?: return
        val origin = (state.textNode?.coordinator ?: return).positionInRoot()
        val at = (coordinator ?: return).positionInRoot()
        val offset = result.offsetAt(unpackX(position) + IntSizes.width(at) - IntSizes.width(origin), unpackY(position) + IntSizes.height(at) - IntSizes.height(origin))
        state.commit(NoOpEdit(), object : EditStep {
            override fun applyTo(buffer: EditBuffer) {
                buffer.start = offset
                buffer.end = offset
            }
        })
    }

    override fun onDetach() {
        if (state.isFocused()) state.onFocusChanged(false, view())
    }
}

/** The inner node of a field: lays out and draws the shown text, the selection and the blinking cursor. */
data class FieldTextElement(
    val state: EditState, val text: AnnotatedText, val style: TextStyleSpec, val softWrap: Boolean, val maxLines: Int, val minLines: Int,
    val onTextLayout: ((Any?) -> Any?)?, val cursorBrush: CursorPaint?,
) : NodeElement<FieldTextNode>() {
    override fun create() = FieldTextNode(this)

    override fun update(node: ModifierNode) {
        (node as FieldTextNode).element = this
    }
}

class FieldTextNode(@JvmField var element: FieldTextElement) : ModifierNode(), LayoutModifierNode, DrawModifierNode, SemanticsModifierNode {
    override fun onAttach() {
        element.state.textNode = this
    }

    override fun measure(scope: LayoutScope, measurable: IntrinsicChild, constraints: Long): LayoutResult {
        val e = element
        val result = TextLayouter.layout(e.text, e.style, scope, scope.getLayoutDirection(), constraints, e.softWrap, e.maxLines, e.minLines, 1)
        e.state.layoutResult = result
        e.state.textNode = this
        e.onTextLayout?.invoke(result)
        val placeable = measurable.measure(ConstraintsFactory.fixed(IntSizes.width(result.size), IntSizes.height(result.size)))
        return scope.layout(placeable.width, placeable.height, EmptyMapHolder.instance, JobAction { (it as PlacementScope).place(placeable, 0, 0) })
    }

    override fun draw(scope: DrawingScope) {
        scope.drawContent()
        val state = element.state
        val result = state.layoutResult ?: return
        val canvas: Canvas = scope.getDrawContext().getCanvas()
        val selection = state.value.selection
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        (element.cursorBrush ?: ColorScheme(TextDefaults.defaultFamily.let { (it as ForegroundStyle).getValue() })).applyTo(paint)
        canvas.save()
        canvas.clipRect(0f, 0f, unpackX(scope.getSize()) + scope.toPx(CURSOR_WIDTH), unpackY(scope.getSize()))
        val focused = state.isFocused()
        if (focused && !TextRanges.collapsed(selection)) {
            // The selection highlight is the cursor brush at a fixed alpha, not the selection
            // colours Compose takes from LocalTextSelectionColors.
            val highlight = Paint(paint).apply { alpha = 0x66 }
            canvas.drawPath(result.pathFor(TextRanges.min(selection), TextRanges.max(selection)).path, highlight)
        }
        result.paragraph.draw(canvas)
        val alpha = state.blink.alpha.getValue() as Float
        if (focused && TextRanges.collapsed(selection) && alpha > 0f) {
            val (x, top, bottom) = result.cursorAt(TextRanges.end(selection).coerceAtMost(result.layoutInput.text.length)).toList()
            paint.alpha = (paint.alpha * alpha).toInt()
            canvas.drawRect(x, top, x + scope.toPx(CURSOR_WIDTH), bottom, paint)
        }
        canvas.restore()
    }

    override fun semanticsText() = element.state.value.getText()

    private companion object {
        const val CURSOR_WIDTH = 2f
    }
}

/**
 * CoreTextField under the mixed holder CoreUi: the field's outer node (focus, taps, keys) around its decoration
 * box, which places the inner text node (innerTextField) where it likes.
 */
object CoreUi {
    @JvmStatic
    fun runtimeError(message: String): Nothing = throw IllegalStateException("Compose Runtime internal error. Unexpected or incorrect use of the Compose internal runtime API ($message).")

    /** A layout's bounds in its own coordinates. */
    @JvmStatic
    fun boundsOf(coordinates: LayoutCoords) = (coordinates as Coordinator).let { BoundsRect(0f, 0f, it.width.toFloat(), it.height.toFloat()) }

    @JvmStatic
    fun coreField(
        value: TextFieldValue, onValueChange: (Any?) -> Any?, modifier: Modifier, textStyle: TextStyleSpec, visualTransformation: VisualTransform,
        onTextLayout: ((Any?) -> Any?)?, interactionSource: InteractionSink?, cursorBrush: CursorPaint?, softWrap: Boolean, maxLines: Int, minLines: Int,
        imeOptions: ImeSettings, keyboardActions: KeyboardCallbacks?, enabled: Boolean, decorationBox: Any?, composer: Composer, changed: Int, changed1: Int,
    ) {
        var remembered = composer.rememberedValue()
        if (remembered === ComposerEmpty.VALUE) {
            remembered = EditState()
            composer.updateRememberedValue(remembered)
        }
        val state = remembered as EditState
        // Only singleLine and imeAction of imeOptions are used; capitalization, autoCorrect and
        // keyboardType reach no IME in this stub, unlike CoreTextField.
        state.update(value, onValueChange, enabled, imeOptions.singleLine, imeOptions.imeAction, keyboardActions, interactionSource)
        val shown = visualTransformation.filter(value.annotatedText)
        val inner = ComposeFunction { inner, _ ->
            Layouts.layout(
                ModifierCompanion.INSTANCE.then(FieldTextElement(state, shown, textStyle, softWrap, maxLines, minLines, onTextLayout, cursorBrush)),
                BoxLayouts.policyFor(Alignments.topStart, false), inner as Composer,
            ) {}
            UnitValue.INSTANCE
        }
        Layouts.layout(modifier.then(TextFieldElement(state)), BoxLayouts.policyFor(Alignments.topStart, true), composer) {
            if (decorationBox is ScopedComposeFunction) decorationBox.invoke(inner, it, 6) else inner.invoke(it, 0)
        }
    }
}
