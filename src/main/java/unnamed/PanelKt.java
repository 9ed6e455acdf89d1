/*
 * Text field composable that takes a plain String and hands the work to CoreUi.coreField. It first
 * records change bits for each parameter and skips the body when every input reads unchanged.
 * Otherwise it fills in omitted parameters and builds a TextValue from the new value plus the
 * selection and composition held in a remembered state. Edits come back through a remembered
 * ValueChangeAction that wraps onValueChange, and the keyboard settings are rebuilt from
 * singleLine and keyboardOptions.imeAction. Finally the restart scope's updater replays the call.
 */
package unnamed;

public abstract class PanelKt {
    static {
        float size = 40;
        FillBrush.of(size, size);
    }

    // Single-value text input; edits are reported through onValueChange.
    public static final void TextInput(String value, JobAction onValueChange, Modifier modifier, boolean enabled,
            TextStyleSpec textStyle, KeyboardConfig keyboardOptions, KeyboardCallbacks keyboardActions,
            boolean singleLine, int maxLines, int minLines, TextTransform visualTransformation,
            JobAction onTextLayout, InteractionState interactionSource, CursorPaint cursorBrush,
            ComposeFunction decorationBox, Composer composer, int changed, int changed1, int defaults) {
        // The group opened here must be closed by endRestartGroup at the end, on both the skip
        // path and the full path.
        composer.startRestartGroup(945255183);
        // Change-tracking bits, two or three per parameter
        int dirty;
        // Each parameter owns a bit field in dirty. A field the caller already filled in changed
        // is kept as is; otherwise the composer is asked and the field records changed or same.
        // For value, that gives 4 when changed and 2 when the same.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(value) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onValueChange) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(modifier) ? 256 : 128;
        }
        int bit11 = 2048;
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedBoolean(enabled) ? 2048 : 1024;
        }
        int bit13 = 8192;
        // Bit 0x10 of defaults fills this field with 0x6000; otherwise the slot compares the
        // constant false, because no parameter feeds it.
        if ((defaults & 0x10) != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changedBoolean(false) ? 16384 : 8192;
        }
        int bit16 = 65536;
        if ((changed & 0x30000) == 0) {
            dirty |= composer.changed(textStyle) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= composer.changed(keyboardOptions) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.changed(keyboardActions) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.changedBoolean(singleLine) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            int maxLinesBits;
            // A defaulted maxLines (defaults bit 0x200) is recorded as the same (0x10000000),
            // since its real value is only worked out below from singleLine.
            if ((defaults & 0x200) == 0 && composer.changedInt(maxLines)) {
                maxLinesBits = 536870912;
            } else {
                maxLinesBits = 268435456;
            }
            dirty |= maxLinesBits;
        }
        // Bits 0x400, 0x800 and 0x1000 of defaults mark minLines, visualTransformation and
        // onTextLayout as omitted. An omitted parameter gets its whole field set (6, 0x30, 0x180)
        // instead of a comparison.
        int minLinesDefault = defaults & 0x400;
        int dirty1;
        if (minLinesDefault != 0) {
            dirty1 = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composer.changedInt(minLines) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        int transformDefault = defaults & 0x800;
        if (transformDefault != 0) {
            dirty1 |= 0x30;
        } else if ((changed1 & 0x30) == 0) {
            dirty1 |= composer.changed(visualTransformation) ? 32 : 16;
        }
        int layoutDefault = defaults & 0x1000;
        if (layoutDefault != 0) {
            dirty1 |= 0x180;
        } else if ((changed1 & 0x180) == 0) {
            dirty1 |= composer.changedInstance(onTextLayout) ? 256 : 128;
        }
        if ((changed1 & 0xc00) == 0) {
            // The ternary is written the other way round here but still gives 1024 when unchanged
            // and 2048 (bit11) when changed, like the other fields.
            dirty1 |= !composer.changed(interactionSource) ? 1024 : bit11;
        }
        if ((changed1 & 0x6000) == 0) {
            dirty1 |= composer.changed(cursorBrush) ? 16384 : bit13;
        }
        // dirty2 is dirty1 plus the decorationBox field at 0x30000.
        int dirty2 = (changed1 & 0x30000) == 0 ? dirty1 | (composer.changedInstance(decorationBox) ? 131072 : bit16) : dirty1;
        TextTransform transform;
        JobAction layoutCallback;
        // The body is skipped only when every field's same bit is set and bit 0 is clear:
        // 0x12492493 against 0x12492492 for dirty, and 0x12493 against 0x12492 for dirty2. The
        // composer must also allow skipping. So value must read 2 or 6, never 4. On a skip, the
        // incoming transform and callback are kept so the updater can use them.
        if ((0x12492493 & dirty) == 306783378 && (dirty2 & 0x12493) == 74898 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            transform = visualTransformation;
            layoutCallback = onTextLayout;
        } else {
            composer.startDefaults();
            boolean alwaysTrue = true;
            // If bit 0 of changed is set and the defaults are still valid, omitted parameters are
            // not recomputed. The mask 0x8fffffff still clears bits 28 to 30, which hold the
            // maxLines field, when maxLines was omitted.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 0x200) != 0) {
                    dirty &= 0x8fffffff;
                }
                transform = visualTransformation;
                layoutCallback = onTextLayout;
            } else {
                if ((defaults & 0x200) != 0) {
                    // An omitted maxLines follows singleLine: 1 for a single line,
                    // Integer.MAX_VALUE otherwise.
                    if (singleLine) {
                        maxLines = 1;
                    } else {
                        maxLines = Integer.MAX_VALUE;
                    }
                    dirty &= 0x8fffffff;
                }
                if (minLinesDefault != 0) {
                    minLines = 1;
                }
                transform = transformDefault != 0 ? Singletons.noTransform : visualTransformation;
                layoutCallback = layoutDefault != 0 ? Callbacks.noOpLayout : onTextLayout;
            }
            composer.endDefaults();
            // On the first composition the holder is seeded with a TextValue of value; every later
            // composition reads the same holder.
            Object remembered = composer.rememberedValue();
            Singletons empty = ComposerEmpty.INSTANCE;
            Singletons policy = Singletons.equalityPolicy;
            if (remembered == empty) {
                remembered = ComposeUtils.createMutableState(new TextValue(value, 0L, 6), policy);
                composer.updateRememberedValue(remembered);
            }
            ValueProvider textState = (StateHolder) remembered;
            TextValue current = (TextValue) textState.getValue();
            long selection = current.selection;
            ImeActionBox resolvedBox = null;
            RichText text = new RichText(value, null, 6);
            CompositionRange composition = current.composition;
            // The text comes from the incoming value, while the selection and composition are kept
            // from textState.
            TextValue fieldValue = new TextValue(text, selection, composition);
            boolean valueChanged = composer.changed(fieldValue);
            Object sync = composer.rememberedValue();
            // A new SyncAction over fieldValue and textState is remembered whenever fieldValue
            // differs from the last composition. sideEffect then runs it.
            if (valueChanged || sync == empty) {
                sync = new SyncAction(fieldValue, 3, textState);
                composer.updateRememberedValue(sync);
            }
            Effects.sideEffect((Supplier) sync, composer);
            // valueFlag is 1 only when value's field in dirty is exactly 4 (changed); then
            // lastText is recreated holding the new string.
            int valueFlag = (dirty & 0xe) == 4 ? 1 : 0;
            Object lastValue = composer.rememberedValue();
            if (valueFlag != 0 || lastValue == empty) {
                lastValue = ComposeUtils.createMutableState(value, policy);
                composer.updateRememberedValue(lastValue);
            }
            StateHolder lastText = (StateHolder) lastValue;
            Object defaultOptions = ImeSettings.DEFAULT;
            CapsMode capsMode = new CapsMode();
            // Only imeAction is read from keyboardOptions; capitalization and keyboardType come
            // from fixed arguments passed to matches.
            int capitalization = (CapsMode.matches(-1, -1) ? null : capsMode) != null ? -1 : 0;
            InputKind inputKind = new InputKind();
            int keyboardType = (InputKind.matches(0, 0) ? null : inputKind) != null ? 0 : 1;
            int imeAction = keyboardOptions.imeAction;
            ImeActionBox actionBox = new ImeActionBox(imeAction);
            // When ImeActionBox.matches(imeAction, -1) holds, resolvedBox stays null and
            // resolvedAction falls back to 1; otherwise imeAction itself is passed on.
            if (!ImeActionBox.matches(imeAction, -1)) {
                resolvedBox = actionBox;
            }
            int resolvedAction = resolvedBox != null ? resolvedBox.value : 1;
            PlatformOptions platformOptions = PlatformOptions.DEFAULT;
            ImeSettings imeSettings = new ImeSettings(singleLine, capitalization, true, keyboardType, resolvedAction, platformOptions);
            boolean multiLine = !singleLine;
            // singleLine forces both line limits to 1, whatever minLines and maxLines say.
            int effectiveMinLines = singleLine ? 1 : minLines;
            int effectiveMaxLines = singleLine ? 1 : maxLines;
            // The callback is rebuilt when lastText changed or when onValueChange's field (dirty &
            // 0x70) reads 32 (changed); otherwise the remembered ValueChangeAction is reused.
            boolean callbackChanged = composer.changed(lastText) | ((dirty & 0x70) != 32 ? false : alwaysTrue);
            Object changeAction = composer.rememberedValue();
            if (callbackChanged || changeAction == empty) {
                changeAction = new ValueChangeAction(onValueChange, textState, lastText, 1);
                composer.updateRememberedValue(changeAction);
            }
            JobAction onChange = (JobAction) changeAction;
            int shifted = dirty2 << 9;
            // The two last ints remap the dirty fields into coreField's parameter order. For
            // example, modifier's 0x380 stays in place and textStyle moves from 0x70000 to 0x1c00
            // via >> 6. dirty2 << 9 carries the transform, layout callback, interaction and cursor
            // fields up by 9 bits.
            CoreUi.coreField(fieldValue, onChange, modifier, textStyle, transform, layoutCallback, interactionSource,
                    cursorBrush, multiLine, effectiveMaxLines, effectiveMinLines, imeSettings, keyboardActions, enabled,
                    decorationBox, composer,
                    dirty & 0x380 | dirty >> 6 & 0x1c00 | shifted & 0xe000 | shifted & 0x70000 | 0x380000 & shifted | shifted & 0x1c00000,
                    dirty >> 15 & 0x380 | dirty & 0x1c00 | dirty & 0xe000 | dirty2 & 0x70000);
        }
        // When a scope is returned, its updater replays this call with maxLines, minLines, the
        // transform and the layout callback as resolved above, and with the original flag words.
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updater = new TextInputRecompose(value, onValueChange, modifier, enabled, textStyle, keyboardOptions,
                    keyboardActions, singleLine, maxLines, minLines, transform, layoutCallback, interactionSource,
                    cursorBrush, decorationBox, changed, changed1, defaults);
        }
    }
}
