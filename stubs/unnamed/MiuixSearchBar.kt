// Stand-in for the lambdas and defaults of miuix's SearchBar input field, its expanded content and SuperSwitch's
// row click, and for the Scaffold's insets callback (ActionHandler mode 1).
package unnamed

/** MutableInteractionSource (the input field's). */
class ExpandedState : InteractionState by InteractionTracker()

/**
 * Mode 1: onConsumedWindowInsetsChanged of the Scaffold (target: its LayoutHolder, value: its content insets):
 * the content gets the insets less the consumed ones. Mode 2: the field's search action, onSearch(query).
 */
class ActionHandler(private val target: Any?, private val mode: Int, private val value: Any?) : JobAction {
    override fun invoke(p1: Any?): Any? {
        if (mode == 1) {
            (target as LayoutHolder).insets.setValue(ExcludedInsets(value as WindowInsetsSpec, p1 as WindowInsetsSpec))
        } else {
            (target as JobAction).invoke(value)
        }
        return UnitValue.INSTANCE
    }
}

/** The expanded content's back action: onExpandedChange(false). */
class ActionWrapper(kind: Int, private val onExpandedChange: JobAction) : Supplier {
    override fun invoke(): Any? = onExpandedChange.invoke(false)
}

/**
 * Kind 9: the field's focus listener, expanding it when it gains focus. Kind 10: the field's semantics block
 * (its click action requests focus through target, a FocusRequester); this stand-in's semantics carry no actions.
 */
class KeyedLambda(private val kind: Int, private val target: Any?) : JobAction {
    override fun invoke(p1: Any?): Any? {
        if (kind == 9 && (p1 as FocusStatus).isFocused) (target as JobAction).invoke(true)
        return UnitValue.INSTANCE
    }
}

/** The field's effect keyed on expanded: a collapsed field that still has focus loses it. */
class FocusClearEffect(private val clearFocus: Boolean, private val focusManager: FocusManager, completion: Any?) : EffectBlock {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (clearFocus) focusManager.clearFocus(false)
        return UnitValue.INSTANCE
    }
}

object ExpandedContentDefaults {
    @JvmField val content = ComposeFunction { _, _ -> UnitValue.INSTANCE }
}

/** The search bar's surface content: the header (input field), and while expanded the content under it. */
class ExpandedContentBody(private val expanded: Boolean, private val header: ComposeFunction, private val content: ComposeFunction) : ComposeFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        Layouts.column(ModifierCompanion.INSTANCE, Arrangements.DEFAULT, Alignments.start, p1 as Composer) {
            header.invoke(it, 0)
            // Here the expanded content appears at once, with no animation; miuix's SearchBar
            // reveals it through AnimatedVisibility instead.
            if (expanded) content.invoke(it, 0)
        }
        return UnitValue.INSTANCE
    }
}

/** SuperSwitch's row click: when enabled, flips the shown state, calls onCheckedChange with it, with a haptic. */
class TitleBarClick(
    private val enabled: Boolean, private val haptics: HapticFeedback, private val checkedState: StateHolder, private val onCheckedChange: StateHolder,
) : Supplier {
    override fun invoke(): Any? {
        if (enabled) {
            val checked = !(checkedState.getValue() as Boolean)
            checkedState.setValue(checked)
            (onCheckedChange.getValue() as JobAction?)?.invoke(checked)
            haptics.performHapticFeedback(0)
        }
        return UnitValue.INSTANCE
    }
}

/** SuperSwitch's default content before the switch: none. */
object TitleBarDefaults {
    @JvmField val icon = ComposeFunction { _, _ -> UnitValue.INSTANCE }
}
