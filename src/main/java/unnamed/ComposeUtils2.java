/*
 * Gathers static helpers for a Compose-based UI: composable functions that emit a back handler, a
 * title bar and a layout node while recording change flags and restart blocks with the Composer,
 * array helpers that insert or remove slots by copying into a new array, small geometry math, and
 * a text hit-test that maps a rectangle to a character offset. The composables read composition
 * locals such as the context, configuration and theme through the Composer passed in.
 * findOffsetInRect combines a text layout, java.text.Bidi runs and a segment boundary finder to
 * search segments of one line in visual order.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.view.WindowManager;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.text.Bidi;

public abstract class ComposeUtils2 {
    public static final int CompactPadding = 5;
    public static final int ItemSpacing = 9;
    public static final int IconPadding = 6;
    public static final int LargePadding = 15;
    public static final int MinTouchSize = 10;

    /**
     * Each parameter has a slot in the bit flags: 4 means changed and 2 means unchanged, and a
     * slot is filled from the Composer only when the caller left it zero. For example, with height
     * 0 and both arguments unchanged, n becomes 2 and then 2|16 = 18, so the body is skipped while
     * the Composer is skipping. The restart block stores the original height so a later
     * recomposition repeats the same flag logic.
     */
    public static final void handleBack(boolean enabled, Supplier onBack, Composer content, int height) {
        RuntimeHelpers.checkParameterNotNull(onBack, "onBack");
        content.startRestartGroup(-952384497);
        int n;
        if ((height & 6) == 0) {
            n = (content.changed(enabled) ? 4 : 2) | height;
        } else {
            n = height;
        }
        if ((height & 0x30) == 0) {
            n |= content.changedInstance(onBack) ? 32 : 16;
        }
        // Skipping needs bit 0 clear and both slots to report unchanged; any other combination
        // re-runs BackHandler with only the two parameter slots passed on.
        if ((n & 0x13) == 18 && content.getSkipping()) {
            content.skipToGroupEnd();
        } else {
            BackHandlerKt.BackHandler(enabled, onBack, content, n & 0x7e);
        }
        RecomposeScope recomposeScope = content.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.block = new DismissBackHandler(enabled, onBack, height);
        }
    }

    /**
     * One CornerSize instance is shared by all four corners, so every corner gets the same size.
     */
    public static RoundedCornerShape roundedCornerShape(float size) {
        CornerSize cornerSize = new CornerSize(size);
        RuntimeHelpers.checkParameterNotNull(cornerSize, "topStart");
        RuntimeHelpers.checkParameterNotNull(cornerSize, "bottomEnd");
        return new RoundedCornerShape(cornerSize, cornerSize, cornerSize, cornerSize);
    }

    /**
     * Emits one layout node in a fixed order: startNode, then create a node when inserting or
     * reuse the current one, then apply the setters, then endNode. Each setter runs only when its
     * value differs from what the node already holds, so an unchanged recomposition writes
     * nothing.
     */
    public static final void setLayoutContent(Composer composer, Modifier modifier) {
        EmptyContent emptyContent = EmptyContent.INSTANCE;
        int keyHash = composer.compoundKeyHash;
        Modifier resolvedModifier = BackHandlerKt.resolveModifier(composer, modifier);
        CompositionContext compositionContext = composer.getCompositionContext();
        NodeFactory constructor = NodeSetters.CONSTRUCTOR;
        Applier applier = composer.applier;
        composer.startNode();
        if (composer.inserting) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        ComposeUtils.updateStateIfChanged(composer, NodeSetters.SET_CONTENT, emptyContent);
        ComposeUtils.updateStateIfChanged(composer, NodeSetters.SET_COMPOSITION_CONTEXT, compositionContext);
        ComposeUtils.updateStateIfChanged(composer, NodeSetters.SET_MODIFIER, resolvedModifier);
        KeyHashSetter updateKey = NodeSetters.UPDATE;
        // The composite key hash is written when the node is new or the remembered value no longer
        // equals the current hash.
        if (composer.inserting || !RuntimeHelpers.equalsNullSafe(composer.rememberedValue(), keyHash)) {
            Preconditions.updateCompositeKey(keyHash, composer, keyHash, updateKey);
        }
        composer.endNode(true);
    }

    public static final void TitleBar(String title, ModifierCompanion modifier, ThemeState colors, ThemeState typography, ComposeFunction actions, ThemeState theme, Supplier onBack, Shape shape, boolean enabled, Composer content, int height) {
        RuntimeHelpers.checkParameterNotNull(title, "title");
        content.startRestartGroup(2095345551);
        // The title slot is asked from the Composer (4 changed, 2 unchanged) and a fixed mask is
        // ORed in for other slots; onBack is checked with changedInstance only when the caller's
        // bits under 0x6000000 are zero.
        int flags = height | (content.changed(title) ? 4 : 2) | 0x582cb0;
        int flags2 = ((height & 0x6000000) == 0 ? flags | (content.changedInstance(onBack) ? 67108864 : 33554432) : flags) | 0x30000000;
        ModifierCompanion resolvedModifier;
        ThemeState resolvedColors;
        ThemeState resolvedTypography;
        ThemeState resolvedTheme;
        Shape resolvedShape;
        // The mask keeps bit 0 and the low bit of each 3-bit parameter slot; matching 306783378
        // means bit 0 is clear and every slot reports unchanged, so the call can reuse its
        // previous output and the passed values are kept for the restart block.
        if ((0x12492493 & flags2) == 306783378 && content.getSkipping()) {
            content.skipToGroupEnd();
            resolvedModifier = modifier;
            resolvedColors = colors;
            resolvedTypography = typography;
            resolvedTheme = theme;
            resolvedShape = shape;
        } else {
            content.startDefaults();
            int flags3;
            // Bit 0 of height set with valid defaults means the earlier defaults still apply, so
            // the passed values are used as they are.
            if ((height & 1) != 0 && !content.getDefaultsInvalid()) {
                content.skipToGroupEnd();
                flags3 = flags2 & 0xfe3f1c7f;
                resolvedModifier = modifier;
                resolvedColors = colors;
                resolvedTypography = typography;
                resolvedTheme = theme;
                resolvedShape = shape;
            } else {
                // Otherwise every defaultable parameter is recomputed: modifier, colors,
                // typography and shape come from fixed defaults, and enabled is set to true
                // regardless of the argument.
                resolvedModifier = ModifierCompanion.Default;
                resolvedColors = ThemeDefaults.defaultColors(content);
                resolvedTypography = ThemeDefaults.defaultTypography(content);
                content.startReplaceableGroup(1624944437);
                CompositionLocal themeLocal;
                // The theme local is read twice, once for the colors held in its data state and
                // once for its typography, and both go into a new ThemeState.
                resolvedTheme = new ThemeState(((ThemeData) ((ThemeHolder) content.consume(themeLocal = LocalProvider.THEME)).data.getValue()).colors, ((ThemeHolder) content.consume(themeLocal)).getTypography());
                content.endNode(false);
                // Clearing these bits drops the change flags of parameters that were replaced by
                // defaults.
                flags3 = flags2 & 0xfe3f1c7f;
                resolvedShape = ThemeDefaults.DEFAULT_SHAPE;
                enabled = true;
            }
            content.endDefaults();
            // onBack is wrapped in updated state so the remembered back action can reach the
            // newest callback without being rebuilt on every call.
            UpdatedState onBackState = ComposeUtils.rememberMutableState(onBack, content);
            ComposeFunction navigationIcon = ComposableLambdas.composableLambda(446746436, new DismissLambda(resolvedTheme, enabled), content);
            content.startReplaceableGroup(1212147118);
            boolean changed = content.changed(onBackState);
            Object remembered = content.rememberedValue();
            // The back action is rebuilt only when the state object changes or nothing has been
            // remembered yet.
            if (changed || remembered == ComposerEmpty.Empty) {
                remembered = new ScrollLambda(onBackState, enabled);
                content.updateRememberedValue(remembered);
            }
            Supplier onBackAction = (Supplier) remembered;
            content.endNode(false);
            // The remaining flags are shifted into the slot layout BasicComponent expects and ORed
            // with fixed bits for the arguments passed here.
            MiuixWidgets.BasicComponent(resolvedModifier, resolvedShape, title, resolvedColors, resolvedTypography, actions, navigationIcon, onBackAction, enabled, null, content, flags3 << 6 & 0x380 | 0x30d86036);
        }
        RecomposeScope recomposeScope = content.endRestartGroup();
        if (recomposeScope != null) {
            // The restart block captures the resolved values and the original height, so
            // recomposition restarts with the same inputs.
            recomposeScope.block = new TitleBarRecompose(title, resolvedModifier, resolvedColors, resolvedTypography, actions, resolvedTheme, onBack, resolvedShape, enabled, height);
        }
    }

    /**
     * Returns a copy two slots longer with first and second placed at index and index+1; the
     * elements from index onward move right by two. Example: [a, b, c] at index 1 gives [a, first,
     * second, b, c].
     */
    public static final Object[] insertPair(Object[] array, int index, Object first, Object second) {
        Object[] result = new Object[array.length + 2];
        ArrayUtils.copyArray(array, result, 0, index, 6);
        ArrayUtils.copyArrayRange(array, result, index + 2, index, array.length);
        result[index] = first;
        result[index + 1] = second;
        return result;
    }

    /**
     * Returns a copy two slots shorter, closing the gap left by the pair at index and index+1.
     * Example: [a, b, c, d] at index 1 gives [a, d]. An array shorter than two throws
     * NegativeArraySizeException when the result is allocated.
     */
    public static final Object[] removePair(Object[] array, int index) {
        Object[] result = new Object[array.length - 2];
        ArrayUtils.copyArray(array, result, 0, index, 6);
        ArrayUtils.copyArrayRange(array, result, index, index + 2, array.length);
        return result;
    }

    /**
     * Returns a copy one slot shorter without the element at index; an empty array throws
     * NegativeArraySizeException.
     */
    public static final Object[] removeElement(Object[] array, int index) {
        Object[] result = new Object[array.length - 1];
        ArrayUtils.copyArray(array, result, 0, index, 6);
        ArrayUtils.copyArrayRange(array, result, index, index + 1, array.length);
        return result;
    }

    /**
     * Applies the shoelace formula to three points stored as x,y pairs; taking the absolute value
     * makes the result independent of winding order. Example: (0,0), (4,0), (0,3) gives 12 * 0.5 =
     * 6.
     */
    public static float triangleArea(float[] points) {
        float x0 = points[0];
        float y0 = points[1];
        float x1 = points[2];
        float y1 = points[3];
        float x2 = points[4];
        float y2 = points[5];
        float area = (x1 * y2 + (y0 * x2 + x0 * y1) - y1 * x2 - y0 * x1 - x0 * y2) * 0.5F;
        return area < 0.0F ? -area : area;
    }

    /**
     * Rounds up first, so 2.1 becomes 3; Math.round clamps values beyond the int range and returns
     * 0 for NaN.
     */
    public static final int ceilToInt(float f) {
        return Math.round((float) Math.ceil(f));
    }

    /**
     * Computes the determinant of the 2x2 matrix [[f, f2], [f3, f4]], for example 1*4 - 2*3 = -2.
     */
    public static float determinant(float f, float f2, float f3, float f4) {
        return f * f4 - f2 * f3;
    }

    /**
     * Reads the second entry of the pair stored for position n counted from n2; in
     * findOffsetInRect those pairs are (left, right), so this gives a character's right edge.
     * Example: n 5, n2 3 reads index 5.
     */
    public static final float getYOffset(int n, int n2, float[] fArray) {
        return fArray[(n - n2) * 2 + 1];
    }

    public static final int getRoundedCornerRadiusBottom(Composer composer) {
        composer.startReplaceableGroup(1856729143);
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        // Looks the dimension up by name in the platform's own resources; getIdentifier returns 0
        // when none exists, so the radius falls back to 0.
        int identifier = context.getResources().getIdentifier("rounded_corner_radius_bottom", "dimen", "android");
        int radius = identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
        composer.endNode(false);
        return radius;
    }

    /**
     * Walks the bidi runs of a line (from the start or from the end) and returns the offset of the
     * first segment inside the rect that the predicate accepts, or -1.
     */
    public static final int findOffsetInRect(TextLayoutHelper textLayoutHelper, Layout layout, BidiWrapper bidiWrapper, int line, RectF rectF, LineBreaker lineBreaker, LambdaWrapper lambdaWrapper, boolean fromStart) {
        int lineTop = layout.getLineTop(line);
        int lineBottom = layout.getLineBottom(line);
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        // An empty line has no character to hit.
        if (lineStart == lineEnd) {
            return -1;
        }
        // Two floats per character: its left edge followed by its right edge.
        int size = (lineEnd - lineStart) * 2;
        float[] positions = new float[size];
        Layout helperLayout = textLayoutHelper.layout;
        int offset = helperLayout.getLineStart(line);
        int lineEndOffset = textLayoutHelper.getLineEndOffset(line);
        // Guards the array against a line whose end offset, as reported by the helper, spans more
        // characters than the layout's line range.
        if (size < (lineEndOffset - offset) * 2) {
            throw new IllegalArgumentException("array.size - arrayStart must be greater or equal than (endOffset - startOffset) * 2");
        }
        CharPositionCalculator charPositionCalculator = new CharPositionCalculator(textLayoutHelper);
        // A paragraph direction of 1 is left-to-right.
        boolean ltrParagraph = helperLayout.getParagraphDirection(line) == 1;
        // Two entries per character: left edge, right edge
        int index = 0;
        for (; offset < lineEndOffset; offset++) {
            boolean rtlChar = helperLayout.isRtlCharAt(offset);
            float left;
            float right;
            // In a left-to-right paragraph a left-to-right character starts at its own offset and
            // ends at offset+1; a right-to-left character swaps those roles, and the last argument
            // changes with the paragraph direction.
            if (ltrParagraph && !rtlChar) {
                left = charPositionCalculator.getHorizontalPosition(offset, false, false, true);
                right = charPositionCalculator.getHorizontalPosition(offset + 1, true, true, true);
            } else if (ltrParagraph && rtlChar) {
                right = charPositionCalculator.getHorizontalPosition(offset, false, false, false);
                left = charPositionCalculator.getHorizontalPosition(offset + 1, true, true, false);
            } else if (rtlChar) {
                right = charPositionCalculator.getHorizontalPosition(offset, false, false, true);
                left = charPositionCalculator.getHorizontalPosition(offset + 1, true, true, true);
            } else {
                left = charPositionCalculator.getHorizontalPosition(offset, false, false, false);
                right = charPositionCalculator.getHorizontalPosition(offset + 1, true, true, false);
            }
            positions[index] = left;
            positions[index + 1] = right;
            index += 2;
        }
        Layout bidiLayout = (Layout) bidiWrapper.layout;
        int runLineStart = bidiLayout.getLineStart(line);
        int runLineEnd = bidiLayout.getLineEnd(line);
        int paragraph = bidiWrapper.findRunStart(runLineStart, false);
        int paragraphStart = bidiWrapper.getParagraphStart(paragraph);
        Bidi bidi = bidiWrapper.getBidi(paragraph);
        Bidi lineBidi;
        BidiRun[] runs;
        // Line runs come from the paragraph's Bidi with offsets shifted back to text positions; an
        // odd embedding level marks a right-to-left run.
        if (bidi != null && (lineBidi = bidi.createLineBidi(runLineStart - paragraphStart, runLineEnd - paragraphStart)) != null) {
            int runCount = lineBidi.getRunCount();
            runs = new BidiRun[runCount];
            for (int run = 0; run < runCount; run++) {
                runs[run] = new BidiRun(lineBidi.getRunStart(run) + runLineStart, lineBidi.getRunLimit(run) + runLineStart,
                        lineBidi.getRunLevel(run) % 2 == 1);
            }
        } else {
            // Without Bidi data the whole line is one run whose direction is taken from its first
            // character.
            runs = new BidiRun[]{new BidiRun(runLineStart, runLineEnd, bidiLayout.isRtlCharAt(runLineStart))};
        }
        IntProgression progression;
        // Searching from the start visits runs first to last; otherwise the same runs are visited
        // last to first.
        if (fromStart) {
            progression = new IntRange(0, runs.length - 1, 1);
        } else {
            int lastIndex = runs.length - 1;
            progression = new IntProgression(lastIndex, 0, -1);
        }
        int runIndex = progression.first;
        int lastRun = progression.last;
        int step = progression.step;
        if (step > 0 && runIndex <= lastRun || step < 0 && lastRun <= runIndex) {
            while (true) {
                BidiRun bidiRun = runs[runIndex];
                boolean rtl = bidiRun.isRtl;
                int start = bidiRun.start;
                int end = bidiRun.end;
                float runLeft;
                // A right-to-left run's leftmost character is its last one, and its rightmost
                // character is its first.
                if (rtl) {
                    runLeft = positions[(end - 1 - lineStart) * 2];
                } else {
                    runLeft = positions[(start - lineStart) * 2];
                }
                float runRight;
                if (rtl) {
                    runRight = getYOffset(start, lineStart, positions);
                } else {
                    runRight = getYOffset(end - 1, lineStart, positions);
                }
                found: {
                    // A run is searched only when it overlaps the rectangle horizontally;
                    // otherwise start falls through to -1.
                    if (fromStart) {
                        float left = rectF.left;
                        if (runRight >= left) {
                            float right = rectF.right;
                            if (runLeft <= right) {
                                int startOffset;
                                // When the rectangle already covers the run's leading edge, the
                                // search starts at the run start.
                                if (!rtl && left <= runLeft || rtl && right >= runRight) {
                                    startOffset = start;
                                } else {
                                    // Binary search for the character under the rectangle's
                                    // leading edge. Example, left-to-right with left edges 0, 10,
                                    // 20, 30, 40 and rect.left 25: mid 2 gives 20, so low becomes
                                    // 2; mid 3 gives 30, so the upper bound becomes 3; low 2 is
                                    // the character spanning 20 to 30.
                                    int low = start;
                                    startOffset = end;
                                    while (startOffset - low > 1) {
                                        int mid = (startOffset + low) / 2;
                                        float position = positions[(mid - lineStart) * 2];
                                        if (!rtl && position > rectF.left || rtl && position < rectF.right) {
                                            startOffset = mid;
                                        } else {
                                            low = mid;
                                        }
                                    }
                                    if (!rtl) {
                                        startOffset = low;
                                    }
                                }
                                // Snaps the starting offset to the surrounding segment; -1 from
                                // the boundary finder means no segment follows, so the run yields
                                // no match.
                                int segmentEnd = lineBreaker.nextEndBoundary(startOffset);
                                if (segmentEnd != -1) {
                                    int segmentStart = lineBreaker.previousStartBoundary(segmentEnd);
                                    // Only segments that begin inside the run count, and they are
                                    // clipped to the run's bounds.
                                    if (segmentStart < end) {
                                        if (segmentStart >= start) {
                                            start = segmentStart;
                                        }
                                        if (segmentEnd > end) {
                                            segmentEnd = end;
                                        }
                                        // Each candidate segment spans the full line height, so
                                        // the predicate compares only horizontal extents against
                                        // the rectangle.
                                        RectF segmentRect = new RectF(0.0F, lineTop, 0.0F, lineBottom);
                                        while (true) {
                                            segmentRect.left = rtl ? positions[(segmentEnd - 1 - lineStart) * 2] : positions[(start - lineStart) * 2];
                                            float segmentRight;
                                            if (rtl) {
                                                segmentRight = getYOffset(start, lineStart, positions);
                                            } else {
                                                segmentEnd--;
                                                segmentRight = getYOffset(segmentEnd, lineStart, positions);
                                            }
                                            segmentRect.right = segmentRight;
                                            // On a match, start holds the segment start and leaves
                                            // the labeled block as the result.
                                            if ((Boolean) lambdaWrapper.invoke(segmentRect, rectF)) {
                                                break found;
                                            }
                                            // Moves to the next segment; stepping past the run end
                                            // or running out of boundaries ends this run's search.
                                            start = lineBreaker.nextStartBoundary(start);
                                            if (start == -1 || start >= end) {
                                                break;
                                            }
                                            segmentEnd = lineBreaker.nextEndBoundary(start);
                                            if (segmentEnd > end) {
                                                segmentEnd = end;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Marks that this run produced no match so the outer loop moves to the
                        // next run.
                        start = -1;
                    } else {
                        float left = rectF.left;
                        if (runRight >= left) {
                            float right = rectF.right;
                            if (runLeft <= right) {
                                int endOffset;
                                // When the rectangle already covers the run's trailing edge, the
                                // search ends at the run's last character.
                                if (!rtl && right >= runRight || rtl && left <= runLeft) {
                                    endOffset = end - 1;
                                } else {
                                    // Binary search for the last character before the rectangle's
                                    // trailing edge; a right-to-left run keeps the upper bound, a
                                    // left-to-right run the lower one.
                                    int low = start;
                                    int high = end;
                                    while (high - low > 1) {
                                        int mid = (high + low) / 2;
                                        float position = positions[(mid - lineStart) * 2];
                                        if (!rtl && position > rectF.right || rtl && position < rectF.left) {
                                            high = mid;
                                            continue;
                                        }
                                        low = mid;
                                    }
                                    endOffset = rtl ? high : low;
                                }
                                // Finds the start of the segment that contains endOffset.
                                int segmentStart = lineBreaker.previousStartBoundary(endOffset + 1);
                                if (segmentStart != -1) {
                                    int segmentEnd = lineBreaker.nextEndBoundary(segmentStart);
                                    // The segment must end after the run start; its start and end
                                    // are clipped to the run.
                                    if (segmentEnd > start) {
                                        if (segmentStart < start) {
                                            segmentStart = start;
                                        }
                                        if (segmentEnd <= end) {
                                            end = segmentEnd;
                                        }
                                        RectF segmentRect = new RectF(0.0F, lineTop, 0.0F, lineBottom);
                                        while (true) {
                                            segmentRect.left = rtl ? positions[(end - 1 - lineStart) * 2] : positions[(segmentStart - lineStart) * 2];
                                            segmentRect.right = rtl ? getYOffset(segmentStart, lineStart, positions) : getYOffset(end - 1, lineStart, positions);
                                            if ((Boolean) lambdaWrapper.invoke(segmentRect, rectF)) {
                                                // From this side the result is the matched segment's
                                                // end offset rather than its start.
                                                start = end;
                                                break found;
                                            }
                                            // Walks back one segment; reaching the run start or
                                            // running out of boundaries ends this run's search.
                                            end = lineBreaker.previousEndBoundary(end);
                                            if (end == -1 || end <= start) {
                                                break;
                                            }
                                            segmentStart = lineBreaker.previousStartBoundary(end);
                                            if (segmentStart < start) {
                                                segmentStart = start;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        start = -1;
                    }
                }
                // A non-negative start means this run found a match.
                if (start >= 0) {
                    return start;
                }
                if (runIndex == lastRun) {
                    return -1;
                }
                runIndex += step;
            }
        }
        return -1;
    }

    /**
     * Reads the window bounds in pixels and orders the two sides by the configuration's
     * orientation. Example: bounds of 1080 by 2400 with a configuration of 800 by 360 dp give
     * WindowSize(2400, 1080), the larger side first.
     */
    public static final WindowSize getWindowSize(Composer composer) {
        composer.startReplaceableGroup(-1756362578);
        Configuration configuration = (Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
        int screenWidthDp = configuration.screenWidthDp;
        int screenHeightDp = configuration.screenHeightDp;
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        int constantValue = WindowSizeConst.value;
        RuntimeHelpers.checkParameterNotNull(context, "context");
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        WindowInsetsHelper.apply(null, windowManager.getCurrentWindowMetrics().getWindowInsets());
        Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
        RuntimeHelpers.requireNotNullWithName(bounds, "wm.currentWindowMetrics.bounds");
        int left = bounds.left;
        int top = bounds.top;
        int right = bounds.right;
        int bottom = bounds.bottom;
        // Inverted bounds throw IllegalArgumentException with both values in the message.
        if (left > right) {
            String message = Preconditions.formatBounds(left, right, "Left must be less than or equal to right, left: ", ", right: ");
            throw new IllegalArgumentException(message.toString());
        }
        if (top > bottom) {
            String message = Preconditions.formatBounds(top, bottom, "top must be less than or equal to bottom, top: ", ", bottom: ");
            throw new IllegalArgumentException(message.toString());
        }
        int width = new Rect(left, top, right, bottom).width();
        int height = new Rect(left, top, right, bottom).height();
        // Orient the window bounds to match the configuration's orientation
        WindowSize windowSize = screenWidthDp > screenHeightDp ? new WindowSize(Math.max(width, height), Math.min(width, height))
                : new WindowSize(Math.min(width, height), Math.max(width, height));
        composer.endNode(false);
        return windowSize;
    }

    /**
     * Shifts right by n2 and keeps 5 bits, so the result is in 0..31. Example: 0b1110000 shifted
     * by 4 gives 7.
     */
    public static final int extractBits(int n, int n2) {
        return n >> n2 & 0x1f;
    }

    public static final void runPending(Snapshotable snapshotable) {
        // Commits the snapshot held for the given object.
        SnapshotCore.forSnapshotable(snapshotable).commit();
    }

    public static final ScrollableState rememberStateHolder(Composer composer) {
        Object[] inputs = new Object[0];
        StateSaver saver = ScrollableState.SAVER;
        // The factory is keyed on the constant 0, so after the first composition it is reused from
        // the remembered slot.
        boolean changed = composer.changed(0);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == ComposerEmpty.Empty) {
            remembered = new RememberDefault(0, 13);
            composer.updateRememberedValue(remembered);
        }
        // No inputs are passed, so the saved state is restored through ScrollableState.SAVER.
        return (ScrollableState) ComposeUtils.rememberSaveableValue(inputs, saver, (Supplier) remembered, composer, 0, 4);
    }

    /**
     * Joins parts with '+' and adds no separator before the first one. Example: appending "a" and
     * then "b" gives "a+b".
     */
    public static final void appendSeparated(StringBuilder stringBuilder, String string) {
        if (stringBuilder.length() > 0) {
            stringBuilder.append('+');
        }
        stringBuilder.append(string);
    }

    public static Modifier applyScrollModifier(Modifier modifier, ScrollableState scrollableState) {
        // Chains a scroll layout element driven by the given state after the existing modifier.
        return BackHandlerKt.then(modifier, new androidx.compose.foundation.ScrollingLayoutElement(scrollableState));
    }
}
