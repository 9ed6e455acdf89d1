/*
 * Static helpers for separate parts of the UI: drawing a colored, shaped box through the composer,
 * reading key codes, building input-method text snapshots, buffering pointer samples per axis,
 * fitting a polynomial by least squares, parsing an HTTP status line, filling unset text-style
 * fields and memory-mapping a content URI. Most methods stand alone. renderBox builds its modifier
 * through withSolidColor, fitLeastSquares relies on dotProduct, and findTypedValue pairs with
 * getValueOrZero to read an optional float. None of the methods read or write the static handler
 * field.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.LocaleList;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;
import android.view.inputmethod.ExtractedText;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class CommonUtils {

    public static DefaultHandler defaultHandler;

    /**
     * Emits one layout node whose modifier paints the color behind the shape, then composes the
     * content inside it. Bit 2 of defaultMask selects the default shape and bit 4 reads the color
     * from the theme. The two groups and the node opened here are closed by the three end calls at
     * the bottom, so the opens and closes must stay balanced if steps are added.
     */
    public static final void renderBox(Modifier modifier, BoxShape shape, long color, ComposeFunction composableContent, Composer composer, int paramInt, int defaultMask) {
        composer.startGroup(119763359);
        LayoutFactory actualShape = (defaultMask & 2) != 0 ? CommonHelpers.defaultShape : shape;
        if ((defaultMask & 4) != 0) {
            ThemeHolder theme = (ThemeHolder) composer.consume(LocalProvider.themeKey);
            color = theme.color();
        }

        Modifier boxModifier = withSolidColor(color, modifier, actualShape);
        composer.startGroup(-1762314209);
        LayoutPolicy centerAlignment = BoxLayouts.policyFor(Alignments.defaultAlignment, true);
        int compositeKey = composer.compoundKeyHash;
        LocalsMap compositionContext = composer.currentLocals();

        Modifier combined = UiHelpers.materialize(composer, boxModifier);
        ComposeUiNode.instance.getClass();
        NodeConstructor uiFactory = NodeSetters.factory;
        composer.startNode();
        // A node is created only while the composer is inserting; on recomposition the existing
        // node is reused and the setters below push only values that changed.
        if (composer.inserting) {
            composer.createNode(uiFactory);
        } else {
            composer.useNode();
        }

        ComposeUtils.updateStateIfChanged(composer, NodeSetters.setPolicy, centerAlignment);
        ComposeUtils.updateStateIfChanged(composer, NodeSetters.setLocals, compositionContext);
        UpdateFunction keyUpdater = NodeSetters.setCompositeKey;
        // The composite key is written when the node is new or the remembered key differs from the
        // current hash, so an unchanged key is not rewritten.
        if (composer.inserting || !RuntimeHelpers.equalsNullSafe(composer.rememberedValue(), compositeKey)) {
            Preconditions.updateCompositeKey(compositeKey, composer, compositeKey, keyUpdater);
        }

        ComposeUtils.updateStateIfChanged(composer, NodeSetters.setModifier, combined);

        composableContent.invoke(composer, paramInt >> 15 & 14);
        // end(true) closes the node opened by startNode, and the two end(false) calls close the
        // groups opened above, innermost first.
        composer.end(true);
        composer.end(false);
        composer.end(false);
    }

    /**
     * The key code is taken from the upper 32 bits of the packed value returned by keyOf, so a
     * packed value of (19L << 32) matches keyCode 19.
     */
    public static final boolean matchesKeyCode(KeyEvent keyEvent, int keyCode) {
        long meta = KeyEvents.keyOf(keyEvent);
        return (int) (meta >> 32) == keyCode;
    }

    /**
     * Builds a snapshot of the whole text. startOffset 0 with partialStartOffset -1 reports the
     * full text rather than a changed range, and the selection is unpacked from the packed long.
     */
    public static final ExtractedText toExtractedText(EditorState textFieldValue) {
        ExtractedText extractedText = new ExtractedText();
        extractedText.text = textFieldValue.annotated.text;
        extractedText.startOffset = 0;
        extractedText.partialEndOffset = textFieldValue.annotated.text.length();
        extractedText.partialStartOffset = -1;
        long selection = textFieldValue.selection;
        extractedText.selectionStart = TextRanges.start(selection);
        extractedText.selectionEnd = TextRanges.end(selection);
        // The flag is 1, the single-line flag, only when the text contains no newline.
        extractedText.flags = !StringHelpers.containsChar(textFieldValue.annotated.text, '\n') ? 1 : 0;
        return extractedText;
    }

    /**
     * Appends the pointer's x and y positions to two per-axis trackers. A press start clears both
     * trackers and lastTime before the samples are added.
     */
    public static final void updateBuffers(PointerTracker offsetTracker, PointerChange motionEvent) {
        boolean isNewGesture = PointerChanges.isPressStart(motionEvent);
        AxisTracker last = offsetTracker.xTracker;
        AxisTracker secondToLast = offsetTracker.yTracker;

        if (isNewGesture) {
            ArrayUtils.fill(last.samples, null);
            last.index = 0;
            ArrayUtils.fill(secondToLast.samples, null);
            secondToLast.index = 0;
            offsetTracker.lastTime = 0L;
        }
        // Historical samples are added in order before the current one, and each sample is split
        // into its x and y parts.
        if (!PointerChanges.isRelease(motionEvent)) {
            List<HistoricalSample> historical = motionEvent.historical;
            // A change with no history counts as an empty list, so only the current sample is
            // added.
            if (historical == null) {
                historical = EmptyLists.empty;
            }
            int size = historical.size();
            for (int j = 0; j < size; j++) {
                HistoricalSample entry = historical.get(j);
                last.addSample(entry.uptime, ValueWrapper.xOf(entry.position));
                secondToLast.addSample(entry.uptime, ValueWrapper.yOf(entry.position));
            }
            last.addSample(motionEvent.uptime, ValueWrapper.xOf(motionEvent.position));
            secondToLast.addSample(motionEvent.uptime, ValueWrapper.yOf(motionEvent.position));
        }
        // A release adds no sample. It also drops all buffered samples when more than 40 uptime
        // units have passed since the previous event.
        if (PointerChanges.isRelease(motionEvent) && motionEvent.uptime - offsetTracker.lastTime > 40) {
            ArrayUtils.fill(last.samples, null);
            last.index = 0;
            ArrayUtils.fill(secondToLast.samples, null);
            secondToLast.index = 0;
            offsetTracker.lastTime = 0L;
        }

        // This runs after any reset, so lastTime always ends as the current uptime and the next
        // gap is measured from this event.
        offsetTracker.lastTime = motionEvent.uptime;
    }

    /**
     * Sums pairwise products over the length of aArray. bArray must be at least as long or
     * indexing throws; fitLeastSquares passes rows of pointCount length.
     */
    public static final float dotProduct(float[] aArray, float[] bArray) {
        float sum = 0.0f;
        for (int idx = 0; idx < aArray.length; idx++) {
            sum += aArray[idx] * bArray[idx];
        }
        return sum;
    }

    /**
     * Returns the scope's data only when it is a FloatValue and null otherwise; getValueOrZero
     * then turns null into 0.
     */
    public static final FloatValue findTypedValue(DataSource animationScope) {
        Object state = animationScope.data();
        return state instanceof FloatValue ? (FloatValue) state : null;
    }

    public static final float getValueOrZero(FloatValue knownValue) {
        return knownValue != null ? knownValue.value : 0.0F;
    }

    /**
     * Tests the Character.getType categories connector (23), dash (20), end (22), final quote
     * (30), initial quote (29), other (24) and start (21) punctuation.
     */
    public static boolean isPunctuationChar(int codePoint) {
        int charType = Character.getType(codePoint);
        return charType == 23 || charType == 20 || charType == 22 ||
                charType == 30 || charType == 29 || charType == 24 || charType == 21;
    }

    public static StateTracker createStateTracker(ValueProvider initializer) {
        StateTracker state = new StateTracker();
        state.step = CommonHelpers.createStep(state, state, initializer);
        return state;
    }

    /**
     * Maps the whole file behind the URI into memory read-only. Closing the descriptor and stream
     * on return leaves the buffer usable, because a mapped buffer does not depend on its channel
     * staying open. Returns null when the resolver yields no descriptor or an IOException is
     * raised.
     */
    public static MappedByteBuffer mapUriToBuffer(Context context, Uri fileUri) {
        ContentResolver resolver = context.getContentResolver();
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(fileUri, "r", null)) {
            if (pfd == null) return null;
            try (FileInputStream inputStream = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = inputStream.getChannel();
                long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException err) {
            return null;
        }
    }

    /**
     * Parses lines such as "HTTP/1.1 200 OK" into protocol, three-digit code and message. In that
     * example, character 7 is '1', which gives HTTP_1_1, the code starts at index 9 and the
     * message is "OK". ICY lines are treated as HTTP/1.0 with the code at index 4. Any other
     * prefix throws ProtocolException.
     */
    public static okhttp3.internal.http.StatusLine parseStatusLine(String line) throws ProtocolException {
        okhttp3.Protocol version;
        int index;
        RuntimeHelpers.checkParameterNotNull(line, "statusLine");
        if (Strings.startsWith(line, "HTTP/1.", false)) {
            // A space is required at index 8, right after the minor version digit, so "HTTP/1.10
            // 200" is rejected.
            if (line.length() < 9 || line.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: " + line);
            }
            // Only minor versions 0 and 1 are accepted; any other character at index 7 throws.
            int digit = line.charAt(7) - '0';
            switch (digit) {
                case 0:
                    version = okhttp3.Protocol.HTTP_1_0;
                    break;
                case 1:
                    version = okhttp3.Protocol.HTTP_1_1;
                    break;
                default:
                    throw new ProtocolException("Unexpected status line: " + line);
            }
            index = 9;
        } else if (Strings.startsWith(line, "ICY ", false)) {
            version = okhttp3.Protocol.HTTP_1_0;
            index = 4;
        } else {
            throw new ProtocolException("Unexpected status line: " + line);
        }

        // Three code characters must follow the index, so "HTTP/1.1 20" fails here, and a
        // non-numeric code fails in parseInt below.
        if (line.length() < index + 3) {
            throw new ProtocolException("Unexpected status line: " + line);
        }
        int statusCode;
        try {
            String codeString = line.substring(index, index + 3);
            RuntimeHelpers.requireNotNullWithName(codeString, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            statusCode = Integer.parseInt(codeString);
        } catch (NumberFormatException err) {
            throw new ProtocolException("Unexpected status line: " + line);
        }

        String message;
        // A code with nothing after it, as in "HTTP/1.1 200", gives an empty message. Otherwise a
        // space must separate the code from the message.
        if (line.length() > index + 3) {
            if (line.charAt(index + 3) != ' ') {
                throw new ProtocolException("Unexpected status line: " + line);
            }
            message = line.substring(index + 4);
            RuntimeHelpers.requireNotNullWithName(message, "this as java.lang.String).substring(startIndex)");
        } else {
            message = "";
        }
        return new okhttp3.internal.http.StatusLine(version, statusCode, message);
    }

    /**
     * Fits a polynomial to the first pointCount points and writes its coefficients to outBuffer,
     * constant term first, so outBuffer needs degree + 1 slots. It builds the power matrix of x,
     * orthonormalizes its columns by Gram-Schmidt into matrixU while recording the triangular
     * factor in matrixV, then back-substitutes. For x = {0, 1, 2} and y = {1, 3, 5} the result is
     * about {1, 2, 0}, that is y = 1 + 2x.
     */
    public static final void fitLeastSquares(float[] xArray, float[] yArray, int pointCount, float[] outBuffer) {
        // An empty point set has no fit and is rejected before any matrix is sized.
        if (pointCount == 0) {
            CoreUtils.throwIllegalArgument("At least one point must be provided");
            throw null;
        }
        // One point gives degree 0 (a constant), two points give a line, and three or more give a
        // quadratic.
        int degree = 2 >= pointCount ? pointCount - 1 : 2;
        int degreePlus1 = degree + 1;

        float[][] matrixA = new float[degreePlus1][];
        for (int i = 0; i < degreePlus1; i++) {
            matrixA[i] = new float[pointCount];
        }
        // Row j of matrixA holds x to the power j for each point, built by multiplying the
        // previous row by x, and row 0 is all ones.
        for (int i = 0; i < pointCount; i++) {
            matrixA[0][i] = 1.0f;
            for (int j = 1; j < degreePlus1; j++) {
                matrixA[j][i] = matrixA[j - 1][i] * xArray[i];
            }
        }
        float[][] matrixU = new float[degreePlus1][];
        for (int i = 0; i < degreePlus1; i++) {
            matrixU[i] = new float[pointCount];
        }
        float[][] matrixV = new float[degreePlus1][];
        for (int i = 0; i < degreePlus1; i++) {
            matrixV[i] = new float[degreePlus1];
        }

        for (int col = 0; col < degreePlus1; col++) {
            float[] d = matrixU[col];
            float[] basis = matrixA[col];
            RuntimeHelpers.checkParameterNotNull(basis, "<this>");
            RuntimeHelpers.checkParameterNotNull(d, "destination");
            System.arraycopy(basis, 0, d, 0, pointCount);
            // Removes from the copied column its projection onto each earlier orthonormal column,
            // which leaves only the part orthogonal to them.
            for (int prev = 0; prev < col; prev++) {
                float[] prevU = matrixU[prev];
                float proj = dotProduct(d, prevU);
                for (int k = 0; k < pointCount; k++) {
                    d[k] -= prevU[k] * proj;
                }
            }
            float normVal = (float) Math.sqrt(dotProduct(d, d));
            // A dependent column, such as one from repeated x values, is zeroed; back substitution
            // then gives it the coefficient 0.
            float invNorm = normVal < 1.0E-6f ? 0.0f : 1.0f / normVal;
            for (int k = 0; k < pointCount; k++) {
                d[k] *= invNorm;
            }
            float[] currentV = matrixV[col];
            // matrixV[col][rr] is the dot product of the unit column with power row rr for rr >=
            // col and zero below, so matrixV holds the upper-triangular factor row by row.
            for (int rr = 0; rr < degreePlus1; rr++) {
                currentV[rr] = rr < col ? 0.0F : dotProduct(d, matrixA[rr]);
            }
        }

        // Solves from the highest degree down. Each coefficient is the projection of y onto
        // matrixU[row], minus the already solved higher coefficients weighted by matrixV[row],
        // divided by the diagonal entry. This is why outBuffer is filled from the end.
        for (int row = degree; -1 < row; row--) {
            float dp = dotProduct(matrixU[row], yArray);
            float[] coeffRow = matrixV[row];
            if (row + 1 <= degree) {
                int k = degree;
                while (true) {
                    dp -= coeffRow[k] * outBuffer[k];
                    if (k == row + 1) break;
                    k--;
                }
            }
            outBuffer[row] = coeffRow[row] == 0.0f ? 0.0f : dp / coeffRow[row];
        }
    }

    /**
     * Returns a new style in which unset span and paragraph fields are replaced by defaults, so
     * layout can read them without checking for unset values. The paragraph's text direction and
     * indent, and the platform style, pass through unchanged.
     */
    public static final TextStyleSpec resolveTextStyle(TextStyleSpec textStyle, WritingDirection layout) {
        Object defaults = TextStyleSpec.defaultStyle;
        SpanSpec baseStyle = textStyle.spanSpec;
        FamilyStyle defaultFamily = TextDefaults.defaultFamily;
        FamilyStyle fontFamily = baseStyle.fontFamily;
        if (fontFamily.equals(StyleDefaults.unspecified)) fontFamily = TextDefaults.defaultFamily;

        long fontSize = baseStyle.fontSize;
        if (Units.isUnspecified(fontSize)) {
            fontSize = TextDefaults.defaultFontSize;
        }
        LetterSpacing letterSpacing = baseStyle.letterSpacing;
        if (letterSpacing == null) letterSpacing = LetterSpacing.normal;

        int wordSpacing = baseStyle.wordSpacing != null ? baseStyle.wordSpacing.value : 0;
        WordSpacing wordSpacingObj = new WordSpacing(wordSpacing);

        int maxLines = baseStyle.maxLines != null ? baseStyle.maxLines.value : 1;
        MaxLines maxLinesObj = new MaxLines(maxLines);

        FontVariation fontVariation = baseStyle.fontVariation;
        if (fontVariation == null) fontVariation = FontVariation.defaultValue;

        String language = baseStyle.language;
        if (language == null) language = "";

        long fontFeature = baseStyle.fontFeature;
        if (Units.isUnspecified(fontFeature)) fontFeature = TextDefaults.defaultFontFeature;

        LineHeight lineHeightObj = baseStyle.lineHeight;
        float lineHeight = lineHeightObj != null ? lineHeightObj.value : 0.0F;
        LineHeight lineHeightObj2 = new LineHeight(lineHeight);

        BackgroundColor backgroundColor = baseStyle.backgroundColor;
        if (backgroundColor == null) backgroundColor = BackgroundColor.none;

        // With no locales set, the system locale list is converted and cached under the cache's
        // lock. The cached set is reused while LocaleList.getDefault returns the same instance,
        // compared by reference, so a new system list rebuilds it.
        LocaleSet textIndent = baseStyle.locales;
        if (textIndent == null) {
            LocaleSet indentDefault = LocaleSet.defaultSet;
            LocaleListCache cache = LocaleCaches.cache;
            cache.getClass();
            LocaleList systemLocales = LocaleList.getDefault();
            synchronized (cache.lock) {
                textIndent = (LocaleSet) cache.cached;
                if (textIndent == null || systemLocales != (LocaleList) cache.lastList) {
                    int localeCount = systemLocales.size();
                    ArrayList<LocaleEntry> localeList = new ArrayList<>(localeCount);
                    for (int idx = 0; idx < localeCount; idx++) {
                        Locale loc = systemLocales.get(idx);
                        localeList.add(new LocaleEntry(loc));
                    }
                    textIndent = new LocaleSet(localeList);
                    cache.lastList = systemLocales;
                    cache.cached = textIndent;
                }
            }
        }

        long textMotion = baseStyle.textMotion;
        // A textMotion of 16 counts as unset here and is replaced by the default.
        if (textMotion == 16) {
            textMotion = TextDefaults.defaultTextMotion;
        }
        TextMotionStyle textMotionObj = baseStyle.textMotionStyle;
        if (textMotionObj == null) textMotionObj = TextMotionStyle.none;

        TextBoundary textBoundaryObj = baseStyle.textBoundary;
        if (textBoundaryObj == null) textBoundaryObj = TextBoundary.none;

        TextDirectionStyle textDirection = baseStyle.textDirection;
        if (textDirection == null) textDirection = StyleConstants.defaultDirection;

        SpanSpec resolvedStyle = new SpanSpec(fontFamily, fontSize, letterSpacing, wordSpacingObj, maxLinesObj, fontVariation, language, fontFeature, lineHeightObj2, backgroundColor, textIndent, textMotion, textMotionObj, textBoundaryObj, textDirection);

        int breakStrategy = ParagraphDefaults.defaultBreak;
        ParagraphSpec paragraphStyle = textStyle.paragraph;
        // An alignment equal to Integer.MIN_VALUE is treated as unset and becomes 5.
        int baseAlign = Aligns.isEqual(paragraphStyle.align, Integer.MIN_VALUE) ? 5 : paragraphStyle.align;
        int baseBreak = paragraphStyle.breakMode;
        int result;
        // Break mode 3 gives 4 for layout ordinal 0 and 5 for ordinal 1, and the unset value gives
        // 1 and 2. Any other ordinal throws NoBranchException, and any other mode is kept as is.
        if (BreakModes.isEqual(baseBreak, 3)) {
            switch (layout.ordinal()) {
                case 0:
                    result = 4;
                    break;
                case 1:
                    result = 5;
                    break;
                default:
                    throw new NoBranchException();
            }
        } else if (BreakModes.isEqual(baseBreak, Integer.MIN_VALUE)) {
            switch (layout.ordinal()) {
                case 0:
                    result = 1;
                    break;
                case 1:
                    result = 2;
                    break;
                default:
                    throw new NoBranchException();
            }
        } else {
            result = baseBreak;
        }
        long lineHeight2 = paragraphStyle.lineHeight;
        if (Units.isUnspecified(lineHeight2)) lineHeight2 = ParagraphDefaults.defaultLineHeight;
        LineHeightStyle lineHeightStyle = paragraphStyle.lineHeightStyle;
        if (lineHeightStyle == null) lineHeightStyle = LineHeightStyle.defaultStyle;

        int layoutDirection = paragraphStyle.layoutDirection;
        // A layout direction of 0 counts as unset.
        if (layoutDirection == 0) layoutDirection = UiHelpers.defaultLayoutDirection;

        int textMotionPriority = paragraphStyle.motionPriority;
        if (SnapshotCore.isEqual(textMotionPriority, Integer.MIN_VALUE)) textMotionPriority = 1;
        OverlineStyle overlineObj = paragraphStyle.overline;
        if (overlineObj == null) overlineObj = OverlineStyle.none;

        TextDirectionSpec textDirection2 = paragraphStyle.textDirection;
        IndentSpec textIndent2 = paragraphStyle.textIndent;

        ParagraphSpec resolvedPara = new ParagraphSpec(baseAlign, result, lineHeight2, lineHeightStyle, textDirection2, textIndent2, layoutDirection, textMotionPriority, overlineObj);
        PlatformStyle spanStyle = textStyle.platform;
        return new TextStyleSpec(resolvedStyle, resolvedPara, spanStyle);
    }

    /**
     * Paints the color behind base in the given shape, then applies the same shape again through
     * withShape.
     */
    public static final Modifier withSolidColor(long color, Modifier base, LayoutFactory drawBehind) {
        EmptyModifier companion = EmptyModifier.instance;
        Modifier frosted = ModifierUtils.withShape(androidx.compose.foundation.BackgroundKt.background(color, base.combine(companion).combine(companion), drawBehind), drawBehind);
        return frosted;
    }
}
