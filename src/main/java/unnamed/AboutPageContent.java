/*
 * Composable body for two about-page pieces, chosen by kind. Kind 0 casts payload to a Drawable
 * and draws a header row (the icon plus a column with the app name and a fixed version string). It
 * then builds one rich-text paragraph: a developer credit, a source-code label followed by a bold
 * link parsed from HTML, and an app-info text. Any other kind casts payload to an ImageInfo and
 * shows four label/value rows for the image's name, size, raw size and SHA-256. Both paths skip
 * all work when the composer reports nothing changed and skipping is allowed.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.rcmiku.payload.dumper.compose.R;

import java.util.ArrayList;

/**
 * Pairs a kind switch with one payload; content must be called with a Composer and the
 * changed-flags Number, and kind must match the payload type that branch casts to.
 */
public final class AboutPageContent implements ContentLambda {
    /**
     * 0 selects the header-and-links layout; every other value selects the image-info rows.
     */
    public final int kind;
    /**
     * A Drawable for kind 0 and an ImageInfo otherwise; it is cast without a check, so a
     * mismatched payload throws ClassCastException.
     */
    public final Object payload;

    public AboutPageContent(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object content(Object content, Object obj) {
        kotlin.Unit unit = UnitValue.INSTANCE;
        Object payload = this.payload;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) content;
                // When the changed flags report no change and the composer allows skipping, the
                // whole body is skipped and the previous output stays in place.
                if ((((Number) obj).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                    // f = 10 serves twice: as the header row's padding here and as the text
                    // block's padding at the end.
                    float f = 10;
                    Modifier rowModifier = androidx.compose.foundation.layout.PaddingKt.padding(modifierCompanion, 0.0F, f, 1);
                    ArrangementSpec defaultArrangement = Arrangements.DEFAULT;
                    // Row with the app icon and a column holding the name and version.
                    RowMeasurePolicy rowMeasurePolicy = RowPolicies.rowMeasurePolicy(new SpacedArrangement(16), Alignments.ROW_ALIGNMENT, composer, 54);
                    // The row node is emitted by hand: the key hash, the current locals and the
                    // materialized modifier are captured before the reusable node is opened, so
                    // the setters below apply to that node.
                    int compositeKeyHash = composer.compoundKeyHash;
                    CompositionContext currentCompositionLocalMap = composer.currentCompositionLocalMap();
                    Modifier rowNodeModifier = BackHandlerKt.materializeModifier(composer, rowModifier);
                    ComposeUiNode.COMPANION.getClass();
                    NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
                    composer.startReusableNode();
                    // On first insertion a new node is built; on recomposition the existing node
                    // is reused and only changed properties are rewritten.
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    UpdateFunction setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
                    // Each setter runs only when the new value differs from the one already stored
                    // on the node.
                    ComposeUtils.updateStateIfChanged(composer, setMeasurePolicy, rowMeasurePolicy);
                    UpdateFunction setLocals = NodeSetters.SET_LOCALS;
                    ComposeUtils.updateStateIfChanged(composer, setLocals, currentCompositionLocalMap);
                    UpdateFunction setCompositeKeyHash = NodeSetters.SET_COMPOSITE_KEY_HASH;
                    // The key hash is written on insertion, or when the remembered hash no longer
                    // matches the current one.
                    if (composer.inserting || !RuntimeHelpers.equalsNullSafe(composer.rememberedValue(), compositeKeyHash)) {
                        Preconditions.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
                    }
                    UpdateFunction setModifier = NodeSetters.SET_MODIFIER;
                    ComposeUtils.updateStateIfChanged(composer, setModifier, rowNodeModifier);
                    Object painterDefaults = DrawablePainters.INSTANCE;
                    // These two replace groups close at the two endGroup(false) calls after the
                    // painter is read; the same group structure must be produced on every
                    // recomposition.
                    composer.startReplaceGroup(1756822313);
                    composer.startReplaceGroup(289244867);
                    Drawable drawable = (Drawable) payload;
                    // The painter is cached in the slot table and keyed on the drawable. It is
                    // rebuilt only on first composition (EMPTY) or when a different drawable is
                    // passed.
                    boolean invalid = composer.changed(drawable);
                    Object value = composer.rememberedValue();
                    if (invalid || value == ComposerEmpty.EMPTY) {
                        // A ColorDrawable becomes a flat-color painter built from its ARGB int;
                        // any other drawable is wrapped in a drawable-backed painter.
                        if (drawable instanceof ColorDrawable) {
                            long color = ColorUtils.fromArgb(((ColorDrawable) drawable).getColor());
                            value = new SolidColorPainter(color);
                        } else {
                            // mutate() gives this drawable its own state, so changes made while
                            // painting do not reach other drawables that share the same constant
                            // state.
                            Drawable drawableMutate = drawable.mutate();
                            RuntimeHelpers.requireNotNullWithName(drawableMutate, "mutate(...)");
                            value = new DrawableBackedPainter(drawableMutate);
                        }
                        composer.updateRememberedValue(value);
                    }
                    ImagePainter painter = (ImagePainter) value;
                    composer.endGroup(false);
                    composer.endGroup(false);
                    // The icon is drawn at size 48 with no content description.
                    TopAppBarKt.Image(painter, null, androidx.compose.foundation.layout.SizeKt.size(modifierCompanion, 48), null, null, 0.0F, null, composer,
                            432, 120);
                    // The column node repeats the create-or-reuse sequence of the row and uses the
                    // same setters, with the theme's default column policy and an unpadded
                    // modifier.
                    ColumnPolicy columnPolicy = DefaultTheme.rememberDefault(composer);
                    int columnKeyHash = composer.compoundKeyHash;
                    CompositionContext columnLocalMap = composer.currentCompositionLocalMap();
                    Modifier columnNodeModifier = BackHandlerKt.materializeModifier(composer, modifierCompanion);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    ComposeUtils.updateStateIfChanged(composer, setMeasurePolicy, columnPolicy);
                    ComposeUtils.updateStateIfChanged(composer, setLocals, columnLocalMap);
                    if (composer.inserting || !RuntimeHelpers.equalsNullSafe(composer.rememberedValue(), columnKeyHash)) {
                        Preconditions.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash);
                    }
                    ComposeUtils.updateStateIfChanged(composer, setModifier, columnNodeModifier);
                    // The app name is shown at 22 sp in the title weight, followed by the version
                    // string in the default style.
                    ComposeUtilsKt.StyledText(ComposeUtils.getStringResource(R.string.app_name, composer), null, 0L, TextUnits.sp(22), FontWeights.TITLE, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 199680, 0, 131030);
                    ComposeUtilsKt.StyledText("v1.4", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    // The first close ends the column node and the second ends the row node, the
                    // reverse of the order in which they were opened.
                    composer.endGroup(true);
                    composer.endGroup(true);
                    composer.startReplaceGroup(1831448510);
                    // textBuilder collects the final paragraph in this order: developer label,
                    // author, newline, source-code label, the converted link, a blank line, then
                    // the app info.
                    RichTextBuilder textBuilder = new RichTextBuilder();
                    textBuilder.append(ComposeUtils.getStringResource(R.string.developer, composer));
                    textBuilder.append(ComposeUtils.getStringResource(R.string.author, composer));
                    textBuilder.append("\n");
                    composer.startReplaceGroup(1831454650);
                    textBuilder.append(ComposeUtils.getStringResource(R.string.source_code, composer));
                    int richTextDefault = RichText.DEFAULT;
                    TextDecorations underline = TextDecorations.UNDERLINE;
                    CompositionKey themeKey = LocalProvider.LOCAL_THEME;
                    // The link color comes from the theme composition local, and both link styles
                    // use the same color with an underline.
                    long linkColor = ((ThemeHolder) composer.consume(themeKey)).linkColor();
                    TextSpanStyle spanStyleLink1 = new TextSpanStyle(linkColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, underline, null, 61438);
                    long pressedLinkColor = ((ThemeHolder) composer.consume(themeKey)).linkColor();
                    long highlightColor = ((ThemeData) ((ThemeHolder) composer.consume(themeKey)).linkHighlight.getValue()).value;
                    // The second style adds the theme's link highlight as a background, in the
                    // same argument position where the BackgroundColorSpan branch below stores its
                    // color.
                    TextSpanStyle spanStyleLink2 = new TextSpanStyle(pressedLinkColor, 0L, null, null, null, null, null, 0L, null, null, null, highlightColor, underline, null, 59390);
                    // The plain style goes in the first slot and the highlighted style in the
                    // fourth; the middle two slots stay null.
                    LinkStyles linkStyles = new LinkStyles(spanStyleLink1, null, null, spanStyleLink2);
                    // Html passes the unknown leading tag to HtmlTags.HANDLER; the b and a tags
                    // yield a bold StyleSpan and a URLSpan over the word GitHub.
                    Spanned spanned = Html.fromHtml("<ContentHandlerReplacementTag /><b><a href=\"https://github.com/example-dev/Payload-Dumper-Compose\">GitHub</a></b>",
                            Html.FROM_HTML_MODE_COMPACT, null, HtmlTags.HANDLER);
                    int length = spanned.length();
                    // The parsed text is copied into htmlBuilder, and its Android spans are then
                    // converted one by one into styles and annotations at the same offsets.
                    RichTextBuilder htmlBuilder = new RichTextBuilder(length);
                    boolean isRichText = (Object) spanned instanceof RichText;
                    StringBuilder htmlText = htmlBuilder.text;
                    // A Spanned that is already RichText keeps its own styling through appendRich;
                    // otherwise only its characters are copied.
                    if (isRichText) {
                        htmlBuilder.appendRich((RichText) (Object) spanned);
                    } else {
                        htmlText.append(spanned);
                    }
                    // Convert the HTML spans into rich text styles and annotations.
                    for (Object span : spanned.getSpans(0, htmlText.length(), Object.class)) {
                        // The range packs start into the upper 32 bits and end into the lower 32
                        // bits; for example, a span over 0..6 unpacks to start 0 and end 6.
                        long range = SearchBarComposables.textRangeOf(spanned.getSpanStart(span), spanned.getSpanEnd(span));
                        int rangeDefault = TextRanges.DEFAULT;
                        int start = (int) (range >> 32);
                        int end = (int) (range & 0xffffffffL);
                        // AbsoluteSizeSpan adds nothing, and span types that match no branch below
                        // also fall through without adding anything.
                        if (!(span instanceof AbsoluteSizeSpan)) {
                            if (span instanceof AlignmentSpan) {
                                Layout.Alignment alignment = ((AlignmentSpan) span).getAlignment();
                                int mapped;
                                // A null alignment maps to -1. Mapped values 1, 2 and 3 become 5,
                                // 3 and 6, and any other value becomes Integer.MIN_VALUE, which is
                                // stored as the paragraph's alignment.
                                if (alignment == null) {
                                    mapped = -1;
                                } else {
                                    mapped = AlignmentMappings.$SwitchMap$android$text$Layout$Alignment[alignment.ordinal()];
                                }
                                int textAlign = mapped != 1 ? mapped != 2 ? mapped != 3 ? Integer.MIN_VALUE : 6 : 3 : 5;
                                htmlBuilder.addParagraphStyle(new ParagraphSpec(textAlign, 0, 0L, null, 510), start, end);
                            } else {
                                boolean isAnnotation = span instanceof AnnotationSpan;
                                ArrayList annotations = htmlBuilder.annotations;
                                // AnnotationSpan is kept as a range annotation with its key and
                                // contents, not as a style.
                                if (isAnnotation) {
                                    AnnotationSpan annotationSpan = (AnnotationSpan) span;
                                    String key = annotationSpan.key;
                                    String contents = annotationSpan.contents;
                                    annotations.add(new RangeAnnotation(contents, start, end, key));
                                } else if (span instanceof BackgroundColorSpan) {
                                    // Each span type from here on becomes a style with a single
                                    // property set, applied over the span's start and end.
                                    long color = ColorUtils.fromArgb(((BackgroundColorSpan) span).getBackgroundColor());
                                    htmlBuilder.addStyle(new TextSpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, color,
                                            null, null, 63487), start, end);
                                } else if (span instanceof ForegroundColorSpan) {
                                    long color = ColorUtils.fromArgb(((ForegroundColorSpan) span).getForegroundColor());
                                    htmlBuilder.addStyle(new TextSpanStyle(color, 0L, null, null, null, null, null, 0L, null, null, null, 0L,
                                            null, null, 65534), start, end);
                                } else if (span instanceof RelativeSizeSpan) {
                                    // The font size is a fixed base text unit scaled by the span's
                                    // factor; for example, a factor of 1.5 gives one and a half
                                    // times that base.
                                    long fontSize = TextUnits.scale(8589934592L, ((RelativeSizeSpan) span).getSizeChange());
                                    htmlBuilder.addStyle(new TextSpanStyle(0L, fontSize, null, null, null, null, null, 0L, null, null, null, 0L, null,
                                            null, 65533), start, end);
                                } else if (span instanceof StrikethroughSpan) {
                                    TextDecorations lineThrough = TextDecorations.LINE_THROUGH;
                                    htmlBuilder.addStyle(new TextSpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, lineThrough,
                                            null, 61439), start, end);
                                } else if (span instanceof StyleSpan) {
                                    // Only BOLD, ITALIC and BOLD_ITALIC yield a style; NORMAL or
                                    // any other value leaves spanStyle null, so nothing is added.
                                    int style = ((StyleSpan) span).getStyle();
                                    TextSpanStyle spanStyle;
                                    if (style != Typeface.BOLD) {
                                        if (style != Typeface.ITALIC) {
                                            if (style != Typeface.BOLD_ITALIC) {
                                                spanStyle = null;
                                            } else {
                                                FontWeights bold = FontWeights.BOLD;
                                                FontSlant italic = new FontSlant(1);
                                                spanStyle = new TextSpanStyle(0L, 0L, bold, italic, null, null, null, 0L, null, null, null,
                                                        0L, null, null, 65523);
                                            }
                                        } else {
                                            FontSlant italic = new FontSlant(1);
                                            spanStyle = new TextSpanStyle(0L, 0L, null, italic, null, null, null, 0L, null, null, null,
                                                    0L, null, null, 65527);
                                        }
                                    } else {
                                        FontWeights bold = FontWeights.BOLD;
                                        spanStyle = new TextSpanStyle(0L, 0L, bold, null, null, null, null, 0L, null, null, null, 0L,
                                                null, null, 65531);
                                    }
                                    if (spanStyle != null) {
                                        htmlBuilder.addStyle(spanStyle, start, end);
                                    }
                                } else if (span instanceof SubscriptSpan) {
                                    // Subscript shifts the baseline by -0.5 and superscript by
                                    // 0.5; both otherwise use the same style shape.
                                    BaselineOffset baselineShift = new BaselineOffset(-0.5F);
                                    htmlBuilder.addStyle(new TextSpanStyle(0L, 0L, null, null, null, null, null, 0L, baselineShift, null, null, 0L, null,
                                            null, 65279), start, end);
                                } else if (span instanceof SuperscriptSpan) {
                                    BaselineOffset baselineShift = new BaselineOffset(0.5F);
                                    htmlBuilder.addStyle(new TextSpanStyle(0L, 0L, null, null, null, null, null, 0L, baselineShift, null, null, 0L, null,
                                            null, 65279), start, end);
                                } else if (span instanceof TypefaceSpan) {
                                    TypefaceSpan typefaceSpan = (TypefaceSpan) span;
                                    String family = typefaceSpan.getFamily();
                                    FontFamilyRef fontFamily;
                                    // The four generic family names map directly to built-in
                                    // families; any other name is resolved through Typeface.
                                    if (RuntimeHelpers.equalsNullSafe(family, "cursive")) {
                                        fontFamily = FontFamilyRef.CURSIVE;
                                    } else if (RuntimeHelpers.equalsNullSafe(family, "monospace")) {
                                        fontFamily = FontFamilyRef.MONOSPACE;
                                    } else if (RuntimeHelpers.equalsNullSafe(family, "sans-serif")) {
                                        fontFamily = FontFamilyRef.SANS_SERIF;
                                    } else if (RuntimeHelpers.equalsNullSafe(family, "serif")) {
                                        fontFamily = FontFamilyRef.SERIF;
                                    } else {
                                        String familyName = typefaceSpan.getFamily();
                                        if (familyName != null && familyName.length() != 0) {
                                            Typeface typefaceCreate = Typeface.create(familyName, Typeface.NORMAL);
                                            Typeface typefaceDefault = Typeface.DEFAULT;
                                            // Typeface.create falls back to the default typeface
                                            // for an unknown family. A result equal to the
                                            // default, plain or NORMAL-styled, therefore counts as
                                            // no match and the family becomes null.
                                            if (RuntimeHelpers.equalsNullSafe(typefaceCreate, typefaceDefault)
                                                    || RuntimeHelpers.equalsNullSafe(typefaceCreate, Typeface.create(typefaceDefault, Typeface.NORMAL))) {
                                                typefaceCreate = null;
                                            }
                                            if (typefaceCreate != null) {
                                                TypefaceWrapper wrapper = new TypefaceWrapper(typefaceCreate);
                                                fontFamily = new TypefaceFamily(wrapper);
                                            } else {
                                                fontFamily = null;
                                            }
                                        } else {
                                            fontFamily = null;
                                        }
                                    }
                                    // The style is added even when fontFamily is null, including
                                    // for an empty or missing family name.
                                    htmlBuilder.addStyle(new TextSpanStyle(0L, 0L, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null,
                                            null, 65503), start, end);
                                } else if (span instanceof UnderlineSpan) {
                                    htmlBuilder.addStyle(new TextSpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, underline,
                                            null, 61439), start, end);
                                } else if (span instanceof URLSpan) {
                                    // A URL becomes a link annotation that carries linkStyles over
                                    // the span's range; a span with a null URL is skipped.
                                    String url = ((URLSpan) span).getURL();
                                    if (url != null) {
                                        UrlLink urlAnnotation = new UrlLink(url, linkStyles);
                                        annotations.add(new RangeAnnotation(start, end, urlAnnotation));
                                    }
                                }
                            }
                        }
                    }
                    // The converted HTML text is appended right after the source-code label,
                    // before its replace group closes.
                    textBuilder.appendRich(htmlBuilder.build());
                    composer.endGroup(false);
                    textBuilder.append("\n\n");
                    textBuilder.append(ComposeUtils.getStringResource(R.string.app_info, composer));
                    RichText aboutText = textBuilder.build();
                    composer.endGroup(false);
                    // The assembled paragraph is rendered as one LabelText, padded using f.
                    ComposeUtilsKt.LabelText(aboutText, androidx.compose.foundation.layout.PaddingKt.padding(modifierCompanion, 0.0F, f, 0.0F, 0.0F, 13), 0L, 0L, 0L, 0L, 0,
                            false, 0, 0, null, null, null, composer, 48);
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) content;
                // Same skip rule as kind 0: an unchanged call with skipping allowed keeps the
                // previous rows.
                if ((((Number) obj).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String imageName = ComposeUtils.getStringResource(R.string.image_name, composer);
                    // The rows appear in this order: name, formatted size, formatted raw size,
                    // SHA-256.
                    ImageInfo info = (ImageInfo) payload;
                    BackHandlerKt.InfoRow(imageName, info.name, composer, 0);
                    // Both sizes go through SizeFormat.format; the name and the hash are shown as
                    // stored.
                    BackHandlerKt.InfoRow(ComposeUtils.getStringResource(R.string.image_size, composer), SizeFormat.format(info.size), composer, 0);
                    BackHandlerKt.InfoRow(ComposeUtils.getStringResource(R.string.raw_size, composer), SizeFormat.format(info.rawSize), composer, 0);
                    BackHandlerKt.InfoRow(ComposeUtils.getStringResource(R.string.image_sha256, composer), info.sha256, composer, 0);
                }
                return unit;
            }
        }
    }
}
