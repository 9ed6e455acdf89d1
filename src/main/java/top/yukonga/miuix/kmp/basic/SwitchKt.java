/*
 * Draws a toggle switch as a composable: a fixed 50 by 28.5 rounded track filled with an animated
 * color, holding a thumb box whose start padding, size and color animate. Remembered states keep
 * the displayed checked value, a pressed flag, a drag flag and a drag offset. Gesture blocks built
 * around these states change them and report to onCheckedChange. Each remembered object sits in
 * its own replace group and is rebuilt only when its listed keys change, so other recompositions
 * reuse the same handlers. After the body, the restart scope gets a lambda that calls Switch again
 * with the same arguments.
 */
package top.yukonga.miuix.kmp.basic;

import unnamed.AlignmentBias;
import unnamed.Alignments;
import unnamed.AnimationSpec;
import unnamed.AnimationSpecs;
import unnamed.BackHandlerKt;
import unnamed.BoxChildDataElement;
import unnamed.BoxLayouts;
import unnamed.Callback2;
import unnamed.CallbackAdapter;
import unnamed.ColorAnimations;
import unnamed.ComponentType;
import unnamed.ComposeUiNode;
import unnamed.ComposeUtils;
import unnamed.Composer;
import unnamed.ComposerEmpty;
import unnamed.CompositionContext;
import unnamed.CompositionLocals;
import unnamed.DpAnimations;
import unnamed.DpValue;
import unnamed.DrawLambda;
import unnamed.GraphicsModifiers;
import unnamed.HapticFeedback;
import unnamed.JobAction;
import unnamed.LayoutPolicy;
import unnamed.MarkerObject;
import unnamed.Modifier;
import unnamed.ModifierCompanion;
import unnamed.NodeConstructor;
import unnamed.NodeSetters;
import unnamed.PointerInputModifiers;
import unnamed.Preconditions;
import unnamed.RecomposeScope;
import unnamed.RoundedShapes;
import unnamed.RuntimeHelpers;
import unnamed.StateHolder;
import unnamed.SwitchColors;
import unnamed.SwitchDragGestureBlock;
import unnamed.SwitchPressGestureBlock;
import unnamed.SwitchRecomposeLambda;
import unnamed.SwitchTapGestureBlock;
import unnamed.ThemeData;
import unnamed.UnitObject;
import unnamed.UpdateFunction;
import unnamed.ValueProvider;

public abstract class SwitchKt {
   /**
    * changed is the caller's flag word, and both the body and the restart lambda depend on it. The
    * dirty mask built below combines it with fresh comparisons of each argument.
    */
   public static final void Switch(boolean checked, JobAction onCheckedChange, Modifier modifier, SwitchColors colors, boolean enabled, Composer composer, int changed) {
      composer.startRestartGroup(-2068316749);
      boolean checkedChanged = composer.changedBoolean(checked);
      // 4 is the resting offset for an unchecked, unpressed thumb; the branches below replace it
      // in the other cases.
      int thumbOffset = 4;
      // Each argument owns a two-bit slot, the larger value meaning changed: checked 2 or 4,
      // onCheckedChange 16 or 32, colors 1024 or 2048, enabled 8192 or 16384. The modifier slot is
      // filled with 0x180 without any comparison.
      int dirty = changed | (checkedChanged ? 4 : 2) | (composer.changedInstance(onCheckedChange) ? 32 : 16) | 0x180
            | (composer.changed(colors) ? 2048 : 1024) | (composer.changedBoolean(enabled) ? 16384 : 8192);
      Modifier actualModifier;
      // 0x2493 keeps the lowest bit plus the unchanged bit of every slot (2, 16, 128, 1024, 8192).
      // Equality with 9362 means every slot reports unchanged and the lowest bit is clear, so if
      // the composer also allows skipping, the whole body is skipped and the previous modifier is
      // kept for the restart lambda.
      if ((dirty & 0x2493) == 9362 && composer.getSkipping()) {
         composer.skipToGroupEnd();
         actualModifier = modifier;
      } else {
         composer.startDefaults();
         ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
         // The modifier has no default here, so the caller's modifier is kept either way.
         if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
            composer.skipToGroupEnd();
            actualModifier = modifier;
         } else {
            actualModifier = modifier;
         }
         composer.endDefaults();
         StateHolder checkedState = ComposeUtils.rememberMutableState(checked, composer);
         HapticFeedback hapticFeedback = (HapticFeedback) composer.consume(CompositionLocals.LocalHapticFeedback);
         composer.startReplaceGroup(1950567355);
         // On the first composition rememberedValue returns the EMPTY marker, so a new state is
         // created and stored; later compositions get the same object back. The spring, the
         // pressed flag and the drag offset below follow the same pattern.
         Object dragStateValue = composer.rememberedValue();
         MarkerObject empty = ComposerEmpty.EMPTY;
         MarkerObject policy = MarkerObject.DEFAULT_POLICY;
         if (dragStateValue == empty) {
            dragStateValue = ComposeUtils.createMutableState(Boolean.FALSE, policy);
            composer.updateRememberedValue(dragStateValue);
         }
         StateHolder dragState = (StateHolder) dragStateValue;
         composer.end(false);
         composer.startReplaceGroup(1950569263);
         Object springValue = composer.rememberedValue();
         if (springValue == empty) {
            // Created once and shared by the thumb offset and thumb size animations, so both
            // follow the same spring.
            springValue = AnimationSpecs.spring(0.75F, 1500.0F, null, 4);
            composer.updateRememberedValue(springValue);
         }
         AnimationSpec springSpec = (AnimationSpec) springValue;
         composer.end(false);
         composer.startReplaceGroup(1950574651);
         Object pressedValue = composer.rememberedValue();
         if (pressedValue == empty) {
            pressedValue = ComposeUtils.createMutableState(Boolean.FALSE, policy);
            composer.updateRememberedValue(pressedValue);
         }
         StateHolder isPressed = (StateHolder) pressedValue;
         composer.end(false);
         composer.startReplaceGroup(1950576472);
         Object dragOffsetValue = composer.rememberedValue();
         if (dragOffsetValue == empty) {
            dragOffsetValue = ComposeUtils.createMutableState(0.0F, policy);
            composer.updateRememberedValue(dragOffsetValue);
         }
         StateHolder dragOffset = (StateHolder) dragOffsetValue;
         composer.end(false);
         // Thumb start offset: checked or unchecked, moved inward while pressed
         if ((Boolean) checkedState.getValue()) {
            // Resting offsets are 4 unchecked and 26 checked; while enabled and pressed they
            // become 3 and 24. In the 50-wide track a 20 thumb at 26 ends at 46, and the pressed
            // 23 thumb at 24 ends at 47.
            thumbOffset = 26;
            if (enabled && (Boolean) isPressed.getValue()) {
               thumbOffset = 24;
            }
         } else if (enabled && (Boolean) isPressed.getValue()) {
            thumbOffset = 3;
         }
         float baseOffset = thumbOffset;
         // The target adds the drag offset to the resting offset. For example, a checked,
         // unpressed thumb dragged by -6 aims at 20, and the shared spring animates every change
         // of that sum.
         ValueProvider thumbOffsetAnimation = DpAnimations.animateDpAsState(((Number) dragOffset.getValue()).floatValue() + baseOffset, springSpec, composer, 48, 12);
         // The thumb grows from 20 to 23 only while the switch is enabled and pressed.
         ValueProvider thumbSizeAnimation = DpAnimations.animateDpAsState(enabled && ((Boolean) isPressed.getValue()).booleanValue() ? 23 : 20, springSpec, composer, 48, 12);
         // The track color is one of four colors chosen by checked and enabled, and moves between
         // them with a tween built from 200; the thumb color below makes the same choice with the
         // default spec.
         ValueProvider trackColor = ColorAnimations.animateColor(((Boolean) checkedState.getValue()).booleanValue()
               ? enabled ? colors.checkedTrackColor : colors.disabledCheckedTrackColor
               : enabled ? colors.uncheckedTrackColor : colors.disabledUncheckedTrackColor,
               AnimationSpecs.tween(200, null, 6), composer, 48, 12);
         ValueProvider thumbColor = ColorAnimations.animateColor(((Boolean) checkedState.getValue()).booleanValue()
               ? enabled ? colors.checkedThumbColor : colors.disabledCheckedThumbColor
               : enabled ? colors.uncheckedThumbColor : colors.disabledUncheckedThumbColor,
               null, composer, 0, 14);
         boolean currentChecked = (Boolean) checkedState.getValue();
         composer.startReplaceGroup(1950605054);
         // dirty & 0x70 equal to 32 and dirty & 0xe000 equal to 16384 mean that onCheckedChange
         // and enabled changed. Together with a change of the current checked value, they decide
         // whether the toggle modifier is rebuilt.
         int onCheckedChangeFlags = dirty & 0x70;
         boolean onCheckedChangeChanged = onCheckedChangeFlags == 32;
         boolean toggleInvalid = composer.changedBoolean(currentChecked) | onCheckedChangeChanged;
         int enabledFlags = dirty & 0xe000;
         boolean toggleKeysChanged = toggleInvalid | enabledFlags == 16384;
         Object toggleValue = composer.rememberedValue();
         if (toggleKeysChanged || toggleValue == empty) {
            // Without a callback the switch gets only the empty companion modifier instead of
            // toggleable behavior, while the pointer gesture blocks below are still attached.
            if (onCheckedChange != null) {
               // The toggle reads the current checked state and the enabled flag, and its callback
               // is an adapter built from onCheckedChange and the haptic feedback handle.
               toggleValue = androidx.compose.foundation.selection.ToggleableKt.toggleable((Boolean) checkedState.getValue(), enabled, new ComponentType(2),
                     new CallbackAdapter(onCheckedChange, 3, hapticFeedback));
            } else {
               toggleValue = modifierCompanion;
            }
            composer.updateRememberedValue(toggleValue);
         }
         Modifier toggleModifier = (Modifier) toggleValue;
         composer.end(false);
         Modifier wrappedModifier = androidx.compose.foundation.layout.SizeKt.wrapContentSize(actualModifier);
         float trackWidth = 50;
         float trackHeight = (float) 28.5;
         // size sets a preferred 50 by 28.5, and requiredSize then enforces the same size even
         // when the incoming constraints differ. wrapContentSize comes first, applied on top of
         // the caller's modifier.
         Modifier sizedModifier = androidx.compose.foundation.layout.SizeKt.requiredSize(androidx.compose.foundation.layout.SizeKt.size(wrappedModifier, trackWidth, trackHeight), trackWidth, trackHeight);
         // A radius of 100 is larger than half the track height (14.25) and half the largest thumb
         // (11.5). The same shape clips the track and shapes the thumb background.
         float cornerRadius = 100;
         Modifier clippedModifier = GraphicsModifiers.clip(sizedModifier, RoundedShapes.roundedCorner(cornerRadius));
         composer.startReplaceGroup(1950629526);
         boolean trackColorChanged = composer.changed(trackColor);
         Object drawValue = composer.rememberedValue();
         // The draw lambda captures the track color provider and is rebuilt only when that
         // provider object changes.
         if (trackColorChanged || drawValue == empty) {
            drawValue = new DrawLambda(12, trackColor);
            composer.updateRememberedValue(drawValue);
         }
         JobAction drawTrack = (JobAction) drawValue;
         composer.end(false);
         Modifier trackModifier = androidx.compose.ui.draw.DrawModifierKt.drawBehind(clippedModifier, drawTrack);
         Object unit = UnitObject.INSTANCE;
         composer.startReplaceGroup(1950632843);
         // The drag handler is rebuilt when enabled, onCheckedChange, the checked state holder or
         // the haptic feedback instance changes; otherwise the remembered block is reused.
         boolean dragKeysChanged = enabledFlags == 16384 | onCheckedChangeFlags == 32 | composer.changed(checkedState) | composer.changedInstance(hapticFeedback);
         Object dragValue = composer.rememberedValue();
         HapticFeedback feedback;
         if (!dragKeysChanged && dragValue != empty) {
            feedback = hapticFeedback;
         } else {
            // The drag block receives all the shared state: the pressed and drag flags, the drag
            // offset, the checked state and the callback. feedback is assigned here and in the
            // other branch because the tap block below uses it.
            SwitchDragGestureBlock dragBlock = new SwitchDragGestureBlock(enabled, isPressed, dragState, onCheckedChange, dragOffset, checkedState, feedback = hapticFeedback, null);
            composer.updateRememberedValue(dragBlock);
            dragValue = dragBlock;
         }
         Callback2 dragHandler = (Callback2) dragValue;
         composer.end(false);
         // The drag gesture is installed on the track ahead of the toggle modifier, with Unit as
         // the pointerInput key.
         Modifier boxModifier = PointerInputModifiers.pointerInput(trackModifier, unit, dragHandler).then(toggleModifier);
         composer.startReplaceGroup(-1762314209);
         // From here to end(true) is an inline Box layout. It uses a top-start measure policy and
         // creates a node when inserting, or reuses one otherwise. It then writes the measure
         // policy, the locals, the compound key hash and the materialized modifier into that node.
         LayoutPolicy measurePolicy = BoxLayouts.boxMeasurePolicy(Alignments.topStart, false);
         int keyHash = composer.compoundKeyHash;
         CompositionContext localMap = composer.currentLocalMap();
         Modifier materializedModifier = BackHandlerKt.materializeModifier(composer, boxModifier);
         ComposeUiNode.companion.getClass();
         NodeConstructor nodeConstructor = NodeSetters.nodeConstructor;
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(nodeConstructor);
         } else {
            composer.useNode();
         }
         ComposeUtils.updateStateIfChanged(composer, NodeSetters.setMeasurePolicy, measurePolicy);
         ComposeUtils.updateStateIfChanged(composer, NodeSetters.setLocalMap, localMap);
         UpdateFunction setKeyHash = NodeSetters.setCompositeKeyHash;
         // The key hash is written only on insertion or when the remembered value no longer equals
         // it.
         if (composer.inserting || !RuntimeHelpers.equalsNullSafe(composer.rememberedValue(), keyHash)) {
            Preconditions.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
         }
         ComposeUtils.updateStateIfChanged(composer, NodeSetters.setModifier, materializedModifier);
         // The animated offset becomes start padding only, so a change in it moves the thumb
         // horizontally inside the track.
         Modifier thumbPadding = androidx.compose.foundation.layout.PaddingKt.padding(modifierCompanion, ((DpValue) thumbOffsetAnimation.getValue()).value, 0.0F, 0.0F, 0.0F, 14);
         AlignmentBias centerStart = Alignments.centerStart;
         RuntimeHelpers.checkParameterNotNull(thumbPadding, "<this>");
         // The box child alignment centers the thumb vertically at the start edge, and its square
         // size follows the animated thumb size.
         Modifier thumbSized = androidx.compose.foundation.layout.SizeKt.size(thumbPadding.then(new BoxChildDataElement(centerStart)), ((DpValue) thumbSizeAnimation.getValue()).value);
         Modifier thumbBackground = androidx.compose.foundation.BackgroundKt.background(((ThemeData) thumbColor.getValue()).value, thumbSized, RoundedShapes.roundedCorner(cornerRadius));
         composer.startReplaceGroup(-767756088);
         boolean enabledChanged = enabledFlags == 16384;
         // The tap handler is rebuilt on the same keys as the drag handler.
         boolean tapKeysChanged = composer.changedInstance(feedback) | enabledChanged | onCheckedChangeFlags == 32 | composer.changed(checkedState);
         Object tapValue = composer.rememberedValue();
         if (tapKeysChanged || tapValue == empty) {
            SwitchTapGestureBlock tapBlock = new SwitchTapGestureBlock(enabled, isPressed, feedback, onCheckedChange, checkedState, null);
            composer.updateRememberedValue(tapBlock);
            tapValue = tapBlock;
         }
         Callback2 tapHandler = (Callback2) tapValue;
         composer.end(false);
         Modifier thumbWithTap = PointerInputModifiers.pointerInput(thumbBackground, unit, tapHandler);
         composer.startReplaceGroup(-767735197);
         // The press handler captures only enabled and the pressed flag, so only a change of
         // enabled rebuilds it.
         int pressKeyChanged = enabledFlags == 16384 ? 1 : 0;
         Object pressValue = composer.rememberedValue();
         if (pressKeyChanged != 0 || pressValue == empty) {
            pressValue = new SwitchPressGestureBlock(enabled, isPressed, null);
            composer.updateRememberedValue(pressValue);
         }
         Callback2 pressHandler = (Callback2) pressValue;
         composer.end(false);
         // The thumb applies the tap handler first and the press handler after it, and it is the
         // only child of the outer Box.
         BoxLayouts.box(PointerInputModifiers.pointerInput(thumbWithTap, unit, pressHandler), composer, 0);
         // end(true) closes the outer Box node, and end(false) closes the replace group opened
         // before it.
         composer.end(true);
         composer.end(false);
      }

      // When a restart scope exists, it gets a lambda that re-invokes Switch with the original
      // arguments, the chosen modifier and the caller's changed flags.
      RecomposeScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new SwitchRecomposeLambda(checked, onCheckedChange, actualModifier, colors, enabled, changed);
      }

   }

   /**
    * Writes value into the holder it is given. Switch's checkedState is such a holder, and Switch
    * reads it for the thumb offset, the colors and the toggle.
    */
   public static final void setCheckedState(StateHolder checkedState, boolean value) {
      checkedState.setValue(value);
   }
}
