/*
 * Draws text with theme-based defaults and searches the modifier node tree. PaddedText, StyledText
 * and LabelText open a restart group, build a dirty mask from the caller's change flags and
 * composer comparisons, and skip when no slot reports a change. Otherwise they fill defaulted
 * arguments, draw through StyledText or the basic text primitives, and store a restart block.
 * findAncestor, findMatchingAncestor, visitHoverIconAncestors and visitSubtree share one walk over
 * nodes with kind bit 0x40000, expanding delegating nodes through a small stack. The rest are
 * small helpers for Result failures, one-bit types and five-bit fields.
 */
package unnamed;

import java.util.List;
import kotlin.Result.Failure;
import kotlin.jvm.internal.Intrinsics;

public final class ComposeUtilsKt {
    public static final void PaddedText(String text, Modifier modifier, long color, Shape padding, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(text, "text");
        composer.startRestartGroup(-404138683);
        // Text's slot (bits 1–3) gets 4 when the composer sees a new text and 2 otherwise. 0xcb0
        // fills the later slots, so only text and bit 0 of changed decide skipping.
        int dirty = changed | (composer.changed(text) ? 4 : 2) | 0xcb0;
        Modifier currentModifier;
        Shape currentPadding;
        // 0x493 picks bit 0 and the low bit of the first four slots, and 1170 (0x492) needs bit 0
        // clear and those low bits set. With changed 0 and the same text, dirty is 0xcb2 and
        // matches. A new text gives 0xcb4, which masks to 0x490, so the body runs.
        if ((dirty & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            currentModifier = modifier;
            currentPadding = padding;
        } else {
            composer.startDefaults();
            Modifier companion = ModifierCompanion.INSTANCE;
            int flags;
            // With bit 0 of changed and valid defaults, the passed values are kept. Both branches
            // clear color's slot (bits 7–9) with ~0x380.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                flags = dirty & ~0x380;
                currentModifier = modifier;
                currentPadding = padding;
            } else {
                // A fresh call ignores the passed color, modifier and padding. Color becomes the
                // theme's primary value, padding 28 horizontal by 8 vertical, and the modifier the
                // empty companion.
                color = ((ThemeData) ((ThemeHolder) composer.consume(LocalProvider.KEY)).primary.getValue()).value;
                flags = dirty & ~0x380;
                float horizontal = 28;
                float vertical = 8;
                currentPadding = new Shape(horizontal, vertical, horizontal, vertical);
                currentModifier = companion;
            }
            composer.endDefaults();
            composer.startReplaceGroup(-105700805);
            // The padding modifier is built on the first composition from the padding at that
            // time. After that it is read back from the slot table unchanged.
            Object remembered = composer.rememberedValue();
            if (remembered == ComposerEmpty.EMPTY) {
                remembered = androidx.compose.foundation.layout.PaddingKt.padding(companion, currentPadding);
                composer.updateRememberedValue(remembered);
            }
            Modifier paddingModifier = (Modifier) remembered;
            composer.end(false);
            // The defaults mask 131024 (0x1FFD0) leaves bits 0x2, 0x4, 0x8 and 0x20 clear. So
            // modifier, color, font size and weight are passed through, while alignment, overflow,
            // max lines and style take StyledText's defaults. Only text's slot is forwarded, plus
            // 0x30000 for the weight slot.
            StyledText(text, currentModifier.then(paddingModifier), color,
                    ((TextStyle) ((Typography) composer.consume(LocalTypography.KEY)).captionStyle.getValue()).spanStyle.fontSize,
                    FontWeight.EMPHASIZED, 0L, null, 0L, 0, false, 0, 0, null, composer, flags & 0xe | 0x30000, 0, 131024);
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block replays PaddedText with the resolved modifier, color and padding
            // but the caller's original changed value.
            scope.updateBlock = new PaddedTextRestart(text, currentModifier, color, currentPadding, changed);
        }
    }

    public static final void StyledText(String text, Modifier modifier, long color, long fontSize, FontWeight fontWeight,
            long letterSpacing, TextAlignment align, long lineHeight, int overflow, boolean softWrap, int maxLines,
            int minLines, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        Intrinsics.checkNotNullParameter(text, "text");
        composer.startRestartGroup(2022059106);
        int dirty;
        // When the caller's flags leave text's slot empty, the composer compares the text itself:
        // 4 for changed, 2 for same.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        // A defaulted argument fills its slot with both low bits (0x30 here), which the skip test
        // accepts just like "same".
        if (modifierDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            int colorFlag;
            // A defaulted color never asks the composer and always counts as same (128).
            if ((defaults & 4) == 0 && composer.changedLong(color)) {
                colorFlag = 256;
            } else {
                colorFlag = 128;
            }
            dirty |= colorFlag;
        }
        int fontSizeDefault = defaults & 8;
        if (fontSizeDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changedLong(fontSize) ? 2048 : 1024;
        }
        // 0x6000 here, 0x6d80000 below and the 6 in the second mask preset slots that no
        // comparison fills, so those slots never block skipping.
        int dirtyWithWeight = dirty | 0x6000;
        int weightDefault = defaults & 0x20;
        if (weightDefault != 0) {
            dirtyWithWeight = dirty | 0x36000;
        } else if ((changed & 0x30000) == 0) {
            dirtyWithWeight |= composer.changed(fontWeight) ? 131072 : 65536;
        }
        int dirtyWithAlign = dirtyWithWeight | 0x6d80000;
        int alignDefault = defaults & 0x200;
        TextAlignment currentAlign;
        if (alignDefault != 0) {
            // A defaulted alignment also sets 0x30000000, the low bits of slot 9.
            dirtyWithAlign = dirtyWithWeight | 0x36d80000;
            currentAlign = align;
        } else if ((0x30000000 & changed) == 0) {
            currentAlign = align;
            dirtyWithAlign |= composer.changed(align) ? 536870912 : 268435456;
        } else {
            currentAlign = align;
        }
        int dirty1 = changed1 | 6;
        int overflowDefault = defaults & 0x800;
        if (overflowDefault != 0) {
            dirty1 = changed1 | 0x36;
        } else if ((changed1 & 0x30) == 0) {
            dirty1 |= composer.changedInt(overflow) ? 32 : 16;
        }
        int dirtyWithLines = dirty1 | 0x180;
        int maxLinesDefault = defaults & 0x2000;
        if (maxLinesDefault != 0) {
            dirtyWithLines = dirty1 | 0xd80;
        } else if ((changed1 & 0xc00) == 0) {
            dirtyWithLines |= composer.changedInt(maxLines) ? 2048 : 1024;
        }
        // Style's slot in the second mask is 1048576 only when style is not defaulted and the
        // composer sees a new value; otherwise it is 524288. 0x36000 presets two more slots.
        int dirtyWithStyle = dirtyWithLines | 0x36000
                | ((defaults & 0x10000) == 0 && composer.changed(style) ? 1048576 : 524288);
        Modifier currentModifier;
        TextStyle currentStyle;
        FontWeight currentWeight;
        // Slots read 2 for same and 4 for changed, and have both low bits when defaulted or
        // preset. The masks select bit 0 and every slot's low bit, and 306783378 (0x12492492) and
        // 599186 (0x92492) demand bit 0 clear and all low bits set. A single changed argument,
        // such as text at 4, clears its low bit and forces the body to run.
        if ((dirtyWithAlign & 0x12492493) == 306783378 && (0x92493 & dirtyWithStyle) == 599186 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            currentModifier = modifier;
            currentStyle = style;
            currentWeight = fontWeight;
        } else {
            composer.startDefaults();
            TextAlignment resolvedAlign;
            // Bit 0 with valid defaults keeps the passed values. Only the slots of a defaulted
            // style or color are cleared.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                currentModifier = modifier;
                currentWeight = fontWeight;
                dirtyWithStyle = (defaults & 0x10000) != 0 ? dirtyWithStyle & ~0x380000 : dirtyWithStyle;
                resolvedAlign = currentAlign;
                dirtyWithAlign = (defaults & 4) != 0 ? dirtyWithAlign & ~0x380 : dirtyWithAlign;
                currentStyle = style;
            } else {
                // A fresh call uses the companion modifier, the theme content color, an
                // unspecified font size, and null weight and alignment unless given. Letter
                // spacing and line height always become unspecified, softWrap true and minLines 1,
                // whatever was passed. Overflow becomes 1 and maxLines Integer.MAX_VALUE only when
                // defaulted, and a defaulted style becomes the typography body style.
                if (modifierDefault != 0) {
                    currentModifier = ModifierCompanion.INSTANCE;
                } else {
                    currentModifier = modifier;
                }
                if ((defaults & 4) != 0) {
                    color = ((ThemeHolder) composer.consume(LocalProvider.KEY)).contentColor();
                    dirtyWithAlign &= ~0x380;
                }
                if (fontSizeDefault != 0) {
                    fontSize = TextUnits.UNSPECIFIED;
                }
                resolvedAlign = null;
                if (weightDefault != 0) {
                    currentWeight = null;
                } else {
                    currentWeight = fontWeight;
                }
                letterSpacing = TextUnits.UNSPECIFIED;
                if (alignDefault == 0) {
                    resolvedAlign = currentAlign;
                }
                softWrap = true;
                if (overflowDefault != 0) {
                    overflow = 1;
                }
                if (maxLinesDefault != 0) {
                    maxLines = Integer.MAX_VALUE;
                }
                if ((defaults & 0x10000) != 0) {
                    currentStyle = (TextStyle) ((Typography) composer.consume(LocalTypography.KEY)).bodyStyle.getValue();
                    dirtyWithStyle &= ~0x380000;
                    lineHeight = letterSpacing;
                    minLines = 1;
                } else {
                    minLines = 1;
                    lineHeight = letterSpacing;
                    currentStyle = style;
                }
            }
            composer.endDefaults();
            composer.startReplaceGroup(-897115067);
            // 16 marks an unspecified color; fall back to the style's color, then the theme's
            long originalColor;
            if (color != 16L) {
                originalColor = color;
            } else {
                long fallbackColor = currentStyle.getColor() != 16L ? currentStyle.getColor()
                        : ((ThemeHolder) composer.consume(LocalProvider.KEY)).contentColor();
                // originalColor keeps the passed value and is written back after drawing, so the
                // restart block receives the unresolved color and resolves it again next time. For
                // example, with color 16 and a style color of 16, the theme content color is drawn
                // while 16 is stored.
                originalColor = color;
                color = fallbackColor;
            }
            composer.end(false);
            // The resolved color is wrapped in a remembered state and read back before merging,
            // and a null alignment is passed as Integer.MIN_VALUE.
            TextStyle mergedStyle = TextStyle.copy(currentStyle,
                    ComposeUtils.rememberMutableState(new ThemeData(color), composer).getValue().value,
                    fontSize, currentWeight, letterSpacing, resolvedAlign != null ? resolvedAlign.value : Integer.MIN_VALUE,
                    lineHeight, 16609104);
            // Shifting by 9 moves the second mask's slot at bits 4–6 to 13–15 and the slot at bits
            // 10–12 to 19–21, which the two masks keep. dirtyWithAlign & 0x7e forwards the text
            // and modifier slots unchanged.
            int shiftedFlags = dirtyWithStyle << 9;
            UiPrimitives.basicText(text, currentModifier, mergedStyle, overflow, softWrap, maxLines, minLines, composer,
                    dirtyWithAlign & 0x7e | 0xc00 | shiftedFlags & 0xe000 | 0x30000 | shiftedFlags & 0x380000 | 0xc00000,
                    256);
            // The restart block receives the alignment actually used, not the raw argument.
            currentAlign = resolvedAlign;
            color = originalColor;
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new StyledTextRestart(text, currentModifier, color, fontSize, currentWeight, letterSpacing,
                    currentAlign, lineHeight, overflow, softWrap, maxLines, minLines, currentStyle, changed, changed1,
                    defaults);
        }
    }

    public static final void LabelText(AnnotatedText text, Modifier modifier, long color, long fontSize,
            long letterSpacing, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            InlineContent inlineContent, JobAction onTextLayout, TextStyle style, Composer composer, int changed) {
        composer.startRestartGroup(-281531856);
        // 0x36db6d80 presets slots 2 to 9 with both low bits but leaves the modifier slot (bits
        // 4–6) to the caller. So skipping needs the same text, bit 0 clear, and bit 4 from
        // changed. Changed 0x10 with the same text masks to 0x12492492 and skips, while changed 0
        // gives 0x12492482 and runs.
        int dirty = changed | (composer.changed(text) ? 4 : 2) | 0x36db6d80;
        InlineContent currentInlineContent;
        JobAction currentOnTextLayout;
        TextStyle currentStyle;
        if ((0x12492493 & dirty) == 306783378 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            currentInlineContent = inlineContent;
            currentOnTextLayout = onTextLayout;
            currentStyle = style;
        } else {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                currentInlineContent = inlineContent;
                currentOnTextLayout = onTextLayout;
                currentStyle = style;
            } else {
                // A fresh call overwrites every optional argument. Color and font size become
                // unspecified, letter spacing and line height copy that font size, there is no
                // inline content, and the body style is used. Lines run from 1 to
                // Integer.MAX_VALUE, overflow is 1 and soft wrap is on.
                color = ThemeData.UNSPECIFIED;
                fontSize = TextUnits.UNSPECIFIED;
                currentInlineContent = InlineContent.EMPTY;
                composer.startReplaceGroup(-896987628);
                // The layout callback is created once and then reused from the slot table.
                Object remembered = composer.rememberedValue();
                if (remembered == ComposerEmpty.EMPTY) {
                    remembered = new SwitchLambda(11);
                    composer.updateRememberedValue(remembered);
                }
                currentOnTextLayout = (JobAction) remembered;
                composer.end(false);
                currentStyle = (TextStyle) ((Typography) composer.consume(LocalTypography.KEY)).bodyStyle.getValue();
                maxLines = Integer.MAX_VALUE;
                overflow = 1;
                softWrap = true;
                minLines = 1;
                letterSpacing = fontSize;
                lineHeight = letterSpacing;
            }
            composer.endDefaults();
            composer.startReplaceGroup(-896984315);
            long resolvedColor;
            // The lookup writes to resolvedColor, so color itself, which the restart block stores,
            // stays as set above.
            if (color != 16L) {
                resolvedColor = color;
            } else {
                resolvedColor = currentStyle.getColor() != 16L ? currentStyle.getColor()
                        : ((ThemeHolder) composer.consume(LocalProvider.KEY)).contentColor();
            }
            composer.end(false);
            ValueProvider colorState = ComposeUtils.rememberMutableState(new ThemeData(resolvedColor), composer);
            UiPrimitives.basicAnnotatedText(text, androidx.compose.foundation.layout.PaddingKt.padding(modifier, 0.0F, 4, 1),
                    TextStyle.copy(currentStyle, ((ThemeData) colorState.getValue()).value, fontSize, null, letterSpacing,
                            Integer.MIN_VALUE, lineHeight, 16609104),
                    currentOnTextLayout, overflow, softWrap, maxLines, minLines, currentInlineContent, composer,
                    dirty & 0xe | 0x6db6c00);
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new LabelTextRestart(text, modifier, color, fontSize, letterSpacing, lineHeight, overflow,
                    softWrap, maxLines, minLines, currentInlineContent, currentOnTextLayout, currentStyle, changed);
        }
    }

    /**
     * Wraps a non-null exception in a Result Failure, the form that throwIfFailure later
     * recognizes and throws.
     */
    public static final Failure toFailure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new Failure(exception);
    }

    public static final boolean intsEqual(int first, int second) {
        return first == second;
    }

    // Walks up the node tree and returns the first traversable node whose key equals the given key.
    public static final TraversableNode findAncestor(DelegatableNode node, Object key) {
        // Only an attached node has a parent chain to walk; a detached one fails at once.
        ModifierNode self = ((ModifierNode) node).node;
        if (!self.attached) {
            throw new IllegalStateException("visitAncestors called on an unattached node");
        }
        // The search starts at the parent within the node's own chain, so the node itself never
        // matches.
        ModifierNode current = self.parent;
        LayoutNode layout = SnapshotCore.layoutNodeOf(node);
        while (layout != null) {
            // The chain head's aggregate kind set shows whether any node in this layout's chain
            // has bit 0x40000. If none does, the whole chain is skipped.
            if ((layout.nodes.head.aggregateChildKindSet & 0x40000) != 0) {
                for (; current != null; current = current.parent) {
                    if ((current.kindSet & 0x40000) != 0) {
                        ModifierNode candidate = current;
                        MutableVector stack = null;
                        // A traversable candidate is tested against the key, while a delegating
                        // one has its 0x40000 delegates expanded. With delegates A, B and C, A
                        // first becomes the candidate. B's arrival pushes A and B and clears the
                        // candidate, C is pushed, and popping then visits C, B and A.
                        while (candidate != null) {
                            if (candidate instanceof TraversableNode) {
                                TraversableNode traversable = (TraversableNode) candidate;
                                // equals is called on key, so the key must not be null.
                                if (key.equals(traversable.traverseKey())) {
                                    return traversable;
                                }
                            } else if ((candidate.kindSet & 0x40000) != 0 && candidate instanceof DelegatingNode) {
                                ModifierNode delegate = ((DelegatingNode) candidate).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 0x40000) != 0) {
                                        if (++count == 1) {
                                            candidate = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableVector(new ModifierNode[16]);
                                            }
                                            if (candidate != null) {
                                                stack.add(candidate);
                                                candidate = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                // Exactly one delegate is followed directly, without using the
                                // stack.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // Otherwise the next pending node comes from the stack, and the loop
                            // ends once that yields null.
                            candidate = SnapshotCore.pop(stack);
                        }
                    }
                }
            }
            // Once a chain is exhausted, the walk moves to the parent layout and starts at its
            // chain's tail, following parent links toward the head. It returns null when no parent
            // layout remains.
            layout = layout.parentNode();
            if (layout != null) {
                NodeChain nodes = layout.nodes;
                if (nodes != null) {
                    current = (TailNode) nodes.tail;
                    continue;
                }
            }
            current = null;
        }
        return null;
    }

    /**
     * Runs the same ancestor walk as findAncestor. A match needs a traverse key equal to this
     * node's, compared null-safely, and the same type as this node; the first match is returned,
     * otherwise null.
     */
    public static final TraversableNode findMatchingAncestor(TraversableNode node) {
        ModifierNode self = ((ModifierNode) node).node;
        if (!self.attached) {
            throw new IllegalStateException("visitAncestors called on an unattached node");
        }
        ModifierNode current = self.parent;
        LayoutNode layout = SnapshotCore.layoutNodeOf(node);
        while (layout != null) {
            if ((layout.nodes.head.aggregateChildKindSet & 0x40000) != 0) {
                for (; current != null; current = current.parent) {
                    if ((current.kindSet & 0x40000) != 0) {
                        ModifierNode candidate = current;
                        MutableVector stack = null;
                        while (candidate != null) {
                            if (candidate instanceof TraversableNode) {
                                TraversableNode other = (TraversableNode) candidate;
                                if (Intrinsics.areEqual(node.traverseKey(), other.traverseKey())
                                        && BackHandlerKt.sameType(node, other)) {
                                    return other;
                                }
                            } else if ((candidate.kindSet & 0x40000) != 0 && candidate instanceof DelegatingNode) {
                                ModifierNode delegate = ((DelegatingNode) candidate).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 0x40000) != 0) {
                                        if (++count == 1) {
                                            candidate = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableVector(new ModifierNode[16]);
                                            }
                                            if (candidate != null) {
                                                stack.add(candidate);
                                                candidate = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            candidate = SnapshotCore.pop(stack);
                        }
                    }
                }
            }
            layout = layout.parentNode();
            if (layout != null) {
                NodeChain nodes = layout.nodes;
                if (nodes != null) {
                    current = (TailNode) nodes.tail;
                    continue;
                }
            }
            current = null;
        }
        return null;
    }

    /**
     * A missing key and a key mapped to null both give null.
     */
    public static final Object lookup(PropertyMap map, PropertyKey key) {
        Object value = map.values.get(key);
        if (value == null) {
            return null;
        }
        return value;
    }

    /**
     * Reports whether any annotation is a LinkSpan whose range intersects 0 to the text length. A
     * null annotation list gives false, and the first match returns at once.
     */
    public static final boolean hasLinkSpan(AnnotatedText text) {
        int length = text.text.length();
        boolean found = false;
        List annotations = text.annotations;
        if (annotations != null) {
            int size = annotations.size();
            for (int i = 0; i < size; i++) {
                AnnotationRange range = (AnnotationRange) annotations.get(i);
                if (range.item instanceof LinkSpan && RangeUtils.intersects(0, length, range.start, range.end)) {
                    return true;
                }
            }
        }
        return found;
    }

    // Maps a single-bit type flag to the index of that bit.
    public static int typeToIndex(int type) {
        // Only the nine powers of two from 1 to 256 are accepted: 1 gives 0, 32 gives 5 and 256
        // gives 8. Any other value, such as 0, 3 or 512, throws IllegalArgumentException.
        if (type != 1) {
            if (type != 2) {
                if (type != 4) {
                    if (type != 8) {
                        if (type != 16) {
                            if (type != 32) {
                                if (type != 64) {
                                    if (type != 128) {
                                        if (type != 256) {
                                            throw new IllegalArgumentException(Preconditions.concat(type, "type needs to be >= FIRST and <= LAST, type="));
                                        }
                                        return 8;
                                    }
                                    return 7;
                                }
                                return 6;
                            }
                            return 5;
                        }
                        return 4;
                    }
                    return 3;
                }
                return 2;
            }
            return 1;
        }
        return 0;
    }

    // Reads the five-bit field that starts at the given shift.
    public static final int extractBits(int value, int shift) {
        // The arithmetic shift followed by & 31 keeps five bits, so even a negative value yields 0
        // to 31. For 928 with shift 5, 928 >> 5 is 29, and 29 & 31 is 29.
        return (value >> shift) & 31;
    }

    /**
     * Asks the nearest bring-into-view ancestor, found by its traverse key, to bring this node's
     * coordinates into view. When no such ancestor exists, a default parent built from the node is
     * used. A detached node does nothing and returns Unit.
     */
    public static final Object dispatchSuspend(DelegatableNode node, SuspendBlock block, kotlin.coroutines.Continuation continuation) {
        boolean attached = ((ModifierNode) node).node.attached;
        Object result = UnitValue.INSTANCE;
        if (attached) {
            Coordinates coordinates = SnapshotCore.coordinatesOf(node);
            BringIntoViewParent parent;
            if (!((ModifierNode) node).node.attached) {
                parent = null;
            } else {
                BringIntoViewParent found = (BringIntoViewParent) findAncestor(node, BringIntoViewKeys.TRAVERSE_KEY);
                parent = found == null ? new DefaultBringIntoViewParent(node) : found;
            }
            if (parent != null) {
                Object outcome = parent.bringChildIntoView(coordinates, new BoundsProvider(block, 16, coordinates), continuation);
                // Only the suspension marker is passed back, so the caller suspends; any other
                // outcome is reported as Unit.
                if (outcome == CoroutineState.COROUTINE_SUSPENDED) {
                    result = outcome;
                }
            }
        }
        return result;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so the cast is not checked at run time and a checked exception leaves
        // without a throws clause. The RuntimeException return type lets callers write throw in
        // front of the call.
        throw (T) thrown;
    }

    /**
     * Throws the exception held by a Failure and returns normally for any other value, including
     * null.
     */
    public static final void throwIfFailure(Object result) {
        try {
            if (result instanceof Failure) {
                throw ((Failure) result).exception;
            }
        } catch (Throwable thrown) {
            // The same exception is rethrown through rethrowUnchecked, which lets checked
            // exceptions escape this method undeclared.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Same ancestor walk, calling block on each ancestor whose traverse key is the hover icon key
     * and whose type matches the node. block returns a Boolean; false ends the walk, and true
     * moves on to the next candidate.
     */
    public static final void visitHoverIconAncestors(PointerNode node, JobAction block) {
        ModifierNode self = node.node;
        if (!self.attached) {
            throw new IllegalStateException("visitAncestors called on an unattached node");
        }
        ModifierNode current = self.parent;
        LayoutNode layout = SnapshotCore.layoutNodeOf(node);
        while (layout != null) {
            if ((layout.nodes.head.aggregateChildKindSet & 0x40000) != 0) {
                for (; current != null; current = current.parent) {
                    if ((current.kindSet & 0x40000) != 0) {
                        ModifierNode candidate = current;
                        MutableVector stack = null;
                        while (candidate != null) {
                            boolean isTraversable = candidate instanceof TraversableNode;
                            boolean keepGoing = true;
                            if (isTraversable) {
                                TraversableNode traversable = (TraversableNode) candidate;
                                if ("androidx.compose.ui.input.pointer.PointerHoverIcon".equals(traversable.traverseKey())
                                        && BackHandlerKt.sameType(node, traversable)) {
                                    // The result is unboxed, so block must return a non-null
                                    // Boolean.
                                    keepGoing = (Boolean) block.invoke(traversable);
                                }
                                if (!keepGoing) {
                                    return;
                                }
                            } else if ((candidate.kindSet & 0x40000) != 0 && candidate instanceof DelegatingNode) {
                                ModifierNode delegate = ((DelegatingNode) candidate).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 0x40000) != 0) {
                                        if (++count == 1) {
                                            candidate = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableVector(new ModifierNode[16]);
                                            }
                                            if (candidate != null) {
                                                stack.add(candidate);
                                                candidate = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            candidate = SnapshotCore.pop(stack);
                        }
                    }
                }
            }
            layout = layout.parentNode();
            if (layout != null) {
                NodeChain nodes = layout.nodes;
                if (nodes != null) {
                    current = (TailNode) nodes.tail;
                    continue;
                }
            }
            current = null;
        }
    }

    public static final void visitSubtree(TraversableNode node, JobAction block) {
        ModifierNode self = ((ModifierNode) node).node;
        if (!self.attached) {
            UiPrimitives.throwIllegalState("visitSubtreeIf called on an unattached node");
            throw null;
        }
        // The stack is seeded with the node's next child in its own chain. When there is none,
        // pushChildren adds entries for this node instead.
        MutableVector stack = new MutableVector(new ModifierNode[16]);
        ModifierNode child = self.child;
        if (child == null) {
            SnapshotCore.pushChildren(stack, self);
        } else {
            stack.add(child);
        }
        outer:
        while (stack.isNotEmpty()) {
            // Entries are popped from the end, so the walk is depth-first, taking the last one
            // pushed first.
            ModifierNode entry = (ModifierNode) stack.removeAt(stack.size - 1);
            // An entry's aggregate kind set covers it and the nodes after it in its chain. Without
            // bit 0x40000 that segment is skipped, but its children are still pushed below.
            if ((entry.aggregateChildKindSet & 0x40000) != 0) {
                for (ModifierNode current = entry; current != null; current = current.child) {
                    if ((current.kindSet & 0x40000) != 0) {
                        MutableVector delegates = null;
                        ModifierNode candidate = current;
                        while (candidate != null) {
                            if (candidate instanceof TraversableNode) {
                                TraversableNode other = (TraversableNode) candidate;
                                TraversalAction action;
                                if (Intrinsics.areEqual(node.traverseKey(), other.traverseKey())
                                        && BackHandlerKt.sameType(node, other)) {
                                    action = (TraversalAction) block.invoke(other);
                                } else {
                                    action = TraversalAction.ContinueTraversal;
                                }
                                // CancelTraversal ends the whole visit.
                                // SkipSubtreeAndContinueTraversal drops the rest of this entry's
                                // segment and its pushChildren call, then resumes with the next
                                // stacked entry; any other action keeps going.
                                if (action == TraversalAction.CancelTraversal) {
                                    return;
                                }
                                if (action == TraversalAction.SkipSubtreeAndContinueTraversal) {
                                    continue outer;
                                }
                            } else if ((candidate.kindSet & 0x40000) != 0 && candidate instanceof DelegatingNode) {
                                ModifierNode delegate = ((DelegatingNode) candidate).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 0x40000) != 0) {
                                        if (++count == 1) {
                                            candidate = delegate;
                                        } else {
                                            if (delegates == null) {
                                                delegates = new MutableVector(new ModifierNode[16]);
                                            }
                                            if (candidate != null) {
                                                delegates.add(candidate);
                                                candidate = null;
                                            }
                                            delegates.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            candidate = SnapshotCore.pop(delegates);
                        }
                    }
                }
            }
            // Children are pushed only after the whole segment is scanned, so each segment is seen
            // before its descendants.
            SnapshotCore.pushChildren(stack, entry);
        }
    }
}
