/*
 * Builds a copy of an annotated text that carries only each range's color style, and composes a
 * clickable, hoverable overlay for every non-empty range of that copy. The constructor builds
 * annotatedLayout. drawSelection then walks its ranges and, when selectionState holds a
 * SelectionValue measured from the same text, clips each overlay to that range's shifted path. For
 * ranges with any style metadata, drawSelection passes seven style keys and a remembered render
 * action to renderItems, which runs that action as an effect keyed on the action and those values.
 * selectionState starts null, so until a value is stored every overlay is unclipped.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Collections;

public final class SelectionHighlighter implements bM {
    /**
     * The text passed to the constructor, kept as given.
     */
    public final AnnotatedText textLayout;
    /**
     * Seeded from the original layout plus each range's color style; drawSelection iterates its
     * ranges and compares it with the text of the stored selection.
     */
    public AnnotatedText annotatedLayout;
    /**
     * Starts null; drawSelection reads it as a SelectionValue whose layout text must equal
     * annotatedLayout before any clip path is built.
     */
    public final SnapshotState selectionState;
    public final SelectionAnimation animationState;

    public SelectionHighlighter(final AnnotatedText layout) {
        super();

        textLayout = layout;
        selectionState = ComposeUtils.createMutableState(null, Sentinel.NEVER_EQUAL);

        final var builder = new AnnotatedTextBuilder(layout);
        // Visits the ranges returned for the full text length; a range adds nothing when its
        // metadata or its color style is null.
        for (final Object entry : layout.rangesIn(layout.text.length())) {
            final var range = (AnnotatedRange) entry;
            final TextMetadata metadata = ((MetadataHolder) range.holder).getMetadata();
            if (metadata != null) {
                final StyleSpec coloring = metadata.colorStyle;
                if (coloring != null) {
                    builder.addStyle(coloring, range.start, range.end);
                }
            }
        }

        annotatedLayout = builder.build();
        animationState = new SelectionAnimation();
    }

    /**
     * Composes one overlay per non-empty range of annotatedLayout. flags carries the caller's
     * change bits, and the restart scope at the end stores a block built from flags and this
     * instance for later recomposition.
     */
    public final void drawSelection(int flags, Composer composer) {
        composer.startRestartGroup(1154651354);
        // 4 marks this instance as changed and 2 as unchanged, ORed with the caller's bits; e.g.
        // an unchanged instance with flags 0 gives roots 2, so (roots & 3) == 2 and the body is
        // skipped while the composer is skipping.
        int roots = (composer.changedInstance(this) ? 4 : 2) | flags;

        if ((roots & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            final var config = (HostConfig) composer.consume(Locals.CONFIG);
            for (final Object entry : annotatedLayout.rangesIn(annotatedLayout.text.length())) {
                final var range = (AnnotatedRange) entry;
                // Empty ranges still open and close a replace group, under a key of their own, so
                // group positions line up across recompositions.
                if (range.start == range.end) {
                    composer.startReplaceGroup(1386448974);
                    composer.endReplaceGroup(false);
                } else {
                    composer.startReplaceGroup(1383677450);

                    final var currentLayout = this.annotatedLayout;
                    final var state = this.selectionState;
                    final var stateValue = (SelectionValue) state.getValue();
                    final SelectionTextLayout stateLayout;
                    final AnnotatedText stateText;
                    // stateText stays null without a stored value or layout, so a path is built
                    // only when the stored selection was measured from annotatedLayout.
                    if (stateValue != null && (stateLayout = stateValue.layout) != null) {
                        stateText = stateLayout.text;
                    } else {
                        stateText = null;
                    }
                    final boolean sameText = RuntimeChecks.areEqual(currentLayout, stateText);

                    int start = range.start;
                    int end = range.end;
                    SelectionValue selValue;
                    PathShape shape;
                    if (sameText && (selValue = (SelectionValue) state.getValue()) != null) {
                        shape = selValue.pathFor(start, end);

                        // end - 1 is the last character inside the range; for start 3 and end 7
                        // the boxes are those at 3 and 6.
                        final CharBox startBox = selValue.boxAt(start);
                        final CharBox endBox = selValue.boxAt(end - 1);
                        // When the text direction at start and at end agree, x is the smaller of
                        // the two left edges (lefts 40 and 12 give 12); with mixed directions x is
                        // 0.
                        float offsetX = selValue.directionAt(start) == selValue.directionAt(end)
                            ? Math.min(endBox.left, startBox.left)
                            : 0.0F;

                        // offsetX and the start box's top are packed into one long, then unpacked
                        // again into the x and y of the translation.
                        long offset = FloatPacking
                            .packFloats(offsetX, startBox.top) ^ -9223372034707292160L;
                        // An existing matrix is reset rather than replaced, so a translation from
                        // an earlier pass does not add onto this one.
                        if (shape.matrix == null)
                            shape.matrix = new Matrix();
                        else
                            shape.matrix.reset();

                        shape.matrix.setTranslate(ValueWrapper.unpackX(offset), ValueWrapper.unpackY(offset));
                        shape.path.transform(shape.matrix);
                    } else {
                        shape = null;
                    }

                    final PathClip clip;
                    if (shape != null) {
                        clip = new PathClip(5, shape);
                    } else {
                        clip = null;
                    }

                    // Starts from the empty modifier and combines the clip only when a shape
                    // exists, so without a matching selection the overlay is unclipped.
                    UiModifier selectableMod = ModifierCompanion.EMPTY;
                    if (clip != null) {
                        final UiModifier clipped = ComposeHelpers.combined(selectableMod, clip);
                        if (clipped != null) {
                            selectableMod = clipped;
                        }
                    }

                    // Created once for this slot and shared by hover, click and the effect below,
                    // so all three see the same interactions.
                    Object value = composer.rememberedValue();
                    final Sentinel empty = ComposerEmpty.EMPTY;
                    if (value == empty) {
                        value = new InteractionTracker();
                        composer.updateRememberedValue(value);
                    }
                    final var interactionSource = (InteractionTracker) value;

                    selectableMod = selectableMod.then(
                        new SelectionDrawModifier(new TextLayoutRange(
                            this,
                            start,
                            end
                        ))
                    );

                    final UiModifier trackedMod = androidx.compose.foundation.HoverableKt
                        .hoverable(selectableMod, interactionSource);

                    final UiModifier layerMod = ComposeHelpers.appendTo(
                        trackedMod,
                        ComposableLambdas.DEFAULT
                    );

                    final UiModifier selectMod = LayerModifiers.layer(
                        layerMod,
                        LayerTransform.IDENTITY
                    );

                    // The click action is rebuilt when this instance, the range or the host config
                    // changes; | rather than || makes the composer record all three.
                    boolean drawChanged = composer.changedInstance(this) | composer.changed(range)
                        | composer.changedInstance(config);
                    Object drawAction = composer.rememberedValue();
                    if (drawChanged || drawAction == empty) {
                        drawAction = new SelectionDrawLambda(
                            this, range, config, 7
                        );
                        composer.updateRememberedValue(drawAction);
                    }

                    SelectionOverlay.draw(
                        androidx.compose.foundation.ClickableKt.clickable(
                            selectMod, interactionSource, (NoArgCallback) drawAction
                        ),
                        composer,
                        0
                    );

                    final var metaHolder = (MetadataHolder) range.holder;
                    final TextMetadata holderMetadata = metaHolder.getMetadata();
                    // Only ranges carrying at least one of the four styles get the tracking and
                    // rendering branch; other ranges open an empty replace group with a different
                    // key.
                    if (holderMetadata != null && (
                        holderMetadata.colorStyle != null
                            || holderMetadata.backgroundStyle != null
                            || holderMetadata.decorationStyle != null
                            || holderMetadata.shadowStyle != null
                    )) {
                        composer.startReplaceGroup(1384566902);
                        // The same FlagHolder goes to the action lambda observed below and to the
                        // render lambda, so both work on one shared set of bits.
                        Object value2 = composer.rememberedValue();
                        if (value2 == empty) {
                            value2 = new FlagHolder();
                            composer.updateRememberedValue(value2);
                        }

                        final var flagHolder = (FlagHolder) value2;

                        value2 = composer.rememberedValue();
                        if (value2 == empty) {
                            value2 = new SelectionActionLambda(
                                flagHolder,
                                interactionSource,
                                null
                            );
                            composer.updateRememberedValue(value2);
                        }

                        EffectHelpers.observeEffect(
                            composer,
                            (StateUpdate) value2,
                            interactionSource
                        );

                        // Reads the low three flag bits into the key order used below; e.g. bits 5
                        // (binary 101) give secondBit false, firstBit true, thirdBit true.
                        final boolean secondBit = (flagHolder.flags.bits() & 2) != 0;
                        final boolean firstBit = (flagHolder.flags.bits() & 1) != 0;
                        final boolean thirdBit = (flagHolder.flags.bits() & 4) != 0;

                        final var metadata = metaHolder.getMetadata();
                        final var coloring = metadata != null ? metadata.colorStyle : null;

                        final var background = metaHolder.getMetadata() != null
                            ? metaHolder.getMetadata().backgroundStyle
                            : null;

                        final var decoration = metaHolder.getMetadata() != null
                            ? metaHolder.getMetadata().decorationStyle
                            : null;

                        final var shadow = metaHolder.getMetadata() != null
                            ? metaHolder.getMetadata().shadowStyle
                            : null;

                        // These seven values are passed to renderItems, together with the render
                        // action, as the keys for its effect.
                        final Object[] styleKeys = new Object[]{
                            secondBit, firstBit, thirdBit, coloring, background, decoration, shadow
                        };

                        boolean renderChanged = composer.changedInstance(this) | composer.changed(range);
                        value2 = composer.rememberedValue();
                        if (renderChanged || value2 == empty) {
                            value2 = new SelectionRenderLambda(
                                this, range, flagHolder, 14
                            );
                            composer.updateRememberedValue(value2);
                        }

                        // roots << 6 & 896 moves the change bits of roots (bits 1 to 3) into bits
                        // 7 to 9, where renderItems looks for this instance's state; e.g. roots 4
                        // gives 256 (changed) and roots 2 gives 128 (unchanged).
                        this.renderItems(styleKeys, (JobAction) value2, composer, roots << 6 & 896);
                        composer.endReplaceGroup(false);
                    } else {
                        composer.startReplaceGroup(1386435086);
                        composer.endReplaceGroup(false);
                    }

                    composer.endReplaceGroup(false);
                }
            }
        }

        // A null scope means nothing will restart this group; otherwise the stored block lets the
        // composer call this method again with the same flags.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new LambdaWrapper(
                flags, 19, this
            );
        }
    }

    /**
     * Runs action as an effect keyed on action followed by every entry of items. flags use the
     * same layout as drawSelection: bits 4 and 5 describe action, bits 7 and 8 this instance, and
     * bits 1 to 3 the items.
     */
    public final void renderItems(Object[] items, JobAction action, Composer composer, int flags) {
        composer.startRestartGroup(-2083052099);
        int mutFlags = flags;
        // Only when the caller left bits 4 and 5 clear does it set 32 for a changed action or 16
        // for an unchanged one.
        if ((flags & 48) == 0)
            mutFlags |= (composer.changedInstance(action) ? 32 : 16);

        // Same rule for this instance: 256 marks it changed and 128 unchanged.
        if ((flags & 384) == 0)
            mutFlags |= (composer.changedInstance(this) ? 256 : 128);

        composer.startGroup(-416686647, 0, items.length, null);

        // Each item that changed marks the arguments as changed
        for (final Object item : items) {
            mutFlags |= composer.changedInstance(item) ? 4 : 0;
        }

        composer.endReplaceGroup(false);
        // When no item changed (bits 1 to 3 clear), bit 1 records the items as unchanged.
        if ((mutFlags & 14) == 0) mutFlags |= 2;
        // 146 is 128 + 16 + 2, meaning this instance, action and items are all unchanged, and 147
        // also tests bit 0. A changed action gives 128 + 32 + 2 = 162, whose masked value 130
        // differs, so the body runs.
        if ((mutFlags & 147) != 146 || !composer.getSkipping()) {
            // The effect keys are action first, then every item in order.
            final var mutList = new ArrayList<>(2);
            mutList.add(action);
            if (items.length > 0) {
                mutList.ensureCapacity(mutList.size() + items.length);
                Collections.addAll(mutList, items);
            }

            final var keys = mutList.toArray(new Object[mutList.size()]);
            // The wrapper lambda is rebuilt when this instance changed or when bits 4 to 6 equal
            // exactly 32, that is, when action was reported changed.
            final boolean invalid = composer.changedInstance(this) | (mutFlags & 112) == 32;

            Object rendering = composer.rememberedValue();
            if (invalid || rendering == ComposerEmpty.EMPTY) {
                rendering = new RenderItemsLambda(this, action, 1);
                composer.updateRememberedValue(rendering);
            }

            EffectHelpers.restartOnChange(keys, (JobAction) rendering, composer);
        } else {
            composer.skipToGroupEnd();
        }

        final RestartScope scope = composer.endRestartGroup();
        // With a scope present, the stored block repeats this call with the same items, action and
        // flags on restart.
        if (scope != null) {
            scope.block = new RenderItemsBlock(
                this, items, action, flags, 7
            );
        }
    }
}
