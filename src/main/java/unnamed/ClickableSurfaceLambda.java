/*
 * Draws a clickable surface inside a composition. invoke either skips when the composer allows it,
 * or derives a background color and emits a box layout node that hosts the content lambda. When
 * the requested color equals the palette's base surface and tonal color is enabled, a tint is
 * blended over it with a strength that grows with elevation, and the result is repacked into the
 * long color encoding. The modifier chain then adds a minimum interactive size, an optional
 * graphics layer, the background, a clip to the shape and click handling. The composer calls must
 * stay balanced: the replace group around the indication choice and the reusable node opened
 * before the content runs are both closed before returning.
 */
package unnamed;

import androidx.compose.material3.MinimumInteractiveModifier;

public final class ClickableSurfaceLambda extends AbstractLambda implements BinaryFunction {

    public final Modifier modifier;
    public final LayoutFactory shape;
    public final long color;
    public final float tonalElevation;
    public final InteractionState border;
    public final boolean enabled;
    public final Supplier onClick;
    public final float strokeWidth;
    public final ComposeFunction content;

    public ClickableSurfaceLambda(Modifier modifier, LayoutFactory layoutFactory, long color, float tonalElevation, InteractionState border, boolean enabled, Supplier supplier, float strokeWidth, ComposeFunction composeFunction) {
        // super(2) declares two parameters, matching invoke(composer, changed).
        super(2);
        this.modifier = modifier;
        this.shape = layoutFactory;
        this.color = color;
        this.tonalElevation = tonalElevation;
        this.border = border;
        this.enabled = enabled;
        this.onClick = supplier;
        this.strokeWidth = strokeWidth;
        this.content = composeFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Nothing is rebuilt only when the low two bits of the second argument are 2 and the
        // composer is skipping; any other pattern, such as 0 or 3, runs the full body.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            LocalKey minimumSizeLocal = TouchTargetLocals.LOCAL;
            // MinimumInteractiveModifier is chained first, so every later modifier wraps the
            // caller's modifier together with that size rule.
            Modifier sizedModifier = this.modifier.then(MinimumInteractiveModifier.INSTANCE);
            ColorPalette palette = (ColorPalette) composer.consume(ColorLocals.PALETTE);
            boolean tonalEnabled = (Boolean) composer.consume(ColorLocals.TONAL_ENABLED);
            long baseSurface = palette.baseSurface;
            long background = this.color;
            // Tinting applies only when this.color equals palette.baseSurface and tonal color is
            // enabled; any other color is used exactly as given.
            if (ThemeData.equal(background, baseSurface) && tonalEnabled) {
                float elevation = this.tonalElevation;
                // At zero elevation the plain base surface is kept.
                boolean flat = ComposeMaterialThemeAdapterKt.dpEquals(elevation, 0);
                background = palette.baseSurface;
                if (!flat) {
                    // Composite the tint, with an alpha growing with the elevation, over the surface
                    float tintFraction = ((float) Math.log(elevation + 1) * 4.5F + 2.0F) / 100.0F;
                    // The tint is moved into the background's color space, so both colors'
                    // channels are read in the same space before blending.
                    long tint = ThemeData.convert(ThemeData.copyWithAlpha(palette.tint, tintFraction), ThemeData.colorSpace(background));
                    float backAlpha = ThemeData.alpha(background);
                    float tintAlpha = ThemeData.alpha(tint);
                    float remaining = 1.0F - tintAlpha;
                    // Source-over alpha: an opaque background (alpha 1) under a tint of alpha 0.05
                    // gives 1 × 0.95 + 0.05 = 1.
                    float alpha = backAlpha * remaining + tintAlpha;
                    float tintRed = ThemeData.red(tint);
                    float backRed = ThemeData.red(background);
                    float red;
                    // Each channel is weighted by its alpha, summed and divided back by the
                    // combined alpha; a fully transparent result forces the channel to 0 instead
                    // of dividing by zero.
                    if (alpha == 0.0F) {
                        red = 0.0F;
                    } else {
                        red = (backRed * backAlpha * remaining + tintRed * tintAlpha) / alpha;
                    }
                    float tintGreen = ThemeData.green(tint);
                    float backGreen = ThemeData.green(background);
                    float green;
                    if (alpha == 0.0F) {
                        green = 0.0F;
                    } else {
                        green = (backGreen * backAlpha * remaining + tintGreen * tintAlpha) / alpha;
                    }
                    float tintBlue = ThemeData.blue(tint);
                    float backBlue = ThemeData.blue(background);
                    float blue;
                    if (alpha == 0.0F) {
                        blue = 0.0F;
                    } else {
                        blue = (backBlue * backAlpha * remaining + tintBlue * tintAlpha) / alpha;
                    }
                    ColorSpaceInfo space = ThemeData.colorSpace(background);
                    if (space.isSrgb()) {
                        // sRGB packs 8-bit ARGB, each channel rounded by adding 0.5, into the
                        // upper 32 bits of the long; for example alpha 1.0 becomes 255 in bits 56
                        // to 63.
                        background = (long) ((int) (blue * 255.0F + 0.5F) | ((int) (alpha * 255.0F + 0.5F) << 24
                                | (int) (red * 255.0F + 0.5F) << 16 | (int) (green * 255.0F + 0.5F) << 8)) << 32;
                    } else {
                        // Other color spaces pack the channels as half floats with a 10-bit alpha
                        int redBits = Float.floatToRawIntBits(red);
                        int redSign = redBits >>> 31;
                        int redExponent = redBits >>> 23 & 0xff;
                        int redMantissa = redBits & 0x7fffff;
                        int nanMantissa = 512;
                        int redOutMantissa;
                        int redHalf;
                        // Infinity and NaN keep exponent 31; a NaN gets mantissa 512, so it stays
                        // NaN.
                        if (redExponent == 255) {
                            redOutMantissa = redMantissa != 0 ? 512 : 0;
                            redExponent = 31;
                            redHalf = redOutMantissa | (redExponent << 10 | redSign << 15);
                        } else {
                            // Rebiasing from 127 to 15 subtracts 112: 1.0f has exponent 127, which
                            // becomes 15, and with a zero mantissa it encodes as 0x3C00.
                            redExponent -= 112;
                            if (redExponent >= 31) {
                                redExponent = 49;
                                redOutMantissa = 0;
                                redHalf = redOutMantissa | (redExponent << 10 | redSign << 15);
                            } else if (redExponent <= 0) {
                                if (redExponent >= -10) {
                                    int shifted = (redMantissa | 0x800000) >> 1 - redExponent;
                                    redOutMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                                } else {
                                    redOutMantissa = 0;
                                }
                                redExponent = 0;
                                redHalf = redOutMantissa | (redExponent << 10 | redSign << 15);
                            } else {
                                // Normal values keep the top 10 mantissa bits and round up when
                                // bit 12 is set; the +1 may carry into the exponent.
                                redOutMantissa = redMantissa >> 13;
                                if ((redBits & 0x1000) != 0) {
                                    redHalf = (redExponent << 10 | redOutMantissa) + 1 | redSign << 15;
                                } else {
                                    redHalf = redOutMantissa | (redExponent << 10 | redSign << 15);
                                }
                            }
                        }
                        short redHalfBits = (short) redHalf;
                        // Green and blue repeat the same conversion.
                        int greenBits = Float.floatToRawIntBits(green);
                        int greenSign = greenBits >>> 31;
                        int greenExponent = greenBits >>> 23 & 0xff;
                        int greenMantissa = greenBits & 0x7fffff;
                        int greenOutMantissa;
                        int greenHalf;
                        if (greenExponent == 255) {
                            greenOutMantissa = greenMantissa != 0 ? 512 : 0;
                            greenExponent = 31;
                            greenHalf = greenOutMantissa | (greenExponent << 10 | greenSign << 15);
                        } else {
                            greenExponent -= 112;
                            if (greenExponent >= 31) {
                                greenExponent = 49;
                                greenOutMantissa = 0;
                                greenHalf = greenOutMantissa | (greenExponent << 10 | greenSign << 15);
                            } else if (greenExponent <= 0) {
                                if (greenExponent >= -10) {
                                    int shifted = (greenMantissa | 0x800000) >> 1 - greenExponent;
                                    greenOutMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                                } else {
                                    greenOutMantissa = 0;
                                }
                                greenExponent = 0;
                                greenHalf = greenOutMantissa | (greenExponent << 10 | greenSign << 15);
                            } else {
                                greenOutMantissa = greenMantissa >> 13;
                                if ((greenBits & 0x1000) != 0) {
                                    greenHalf = (greenExponent << 10 | greenOutMantissa) + 1 | greenSign << 15;
                                } else {
                                    greenHalf = greenOutMantissa | (greenExponent << 10 | greenSign << 15);
                                }
                            }
                        }
                        short greenHalfBits = (short) greenHalf;
                        int blueBits = Float.floatToRawIntBits(blue);
                        int blueSign = blueBits >>> 31;
                        int blueExponent = blueBits >>> 23 & 0xff;
                        int blueMantissa = blueBits & 0x7fffff;
                        int blueOutMantissa;
                        int blueHalf;
                        if (blueExponent == 255) {
                            blueExponent = 31;
                            blueOutMantissa = blueMantissa == 0 ? 0 : nanMantissa;
                            blueHalf = blueOutMantissa | (blueSign << 15 | blueExponent << 10);
                        } else {
                            blueExponent -= 112;
                            if (blueExponent >= 31) {
                                blueExponent = 49;
                                blueOutMantissa = 0;
                                blueHalf = blueOutMantissa | (blueSign << 15 | blueExponent << 10);
                            } else if (blueExponent <= 0) {
                                if (blueExponent >= -10) {
                                    int shifted = (blueMantissa | 0x800000) >> 1 - blueExponent;
                                    blueOutMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                                } else {
                                    blueOutMantissa = 0;
                                }
                                blueExponent = 0;
                                blueHalf = blueOutMantissa | (blueSign << 15 | blueExponent << 10);
                            } else {
                                blueOutMantissa = blueMantissa >> 13;
                                if ((blueBits & 0x1000) != 0) {
                                    blueHalf = (blueOutMantissa | blueExponent << 10) + 1 | blueSign << 15;
                                } else {
                                    blueHalf = blueOutMantissa | (blueSign << 15 | blueExponent << 10);
                                }
                            }
                        }
                        short blueHalfBits = (short) blueHalf;
                        // Non-sRGB layout: the red, green and blue halves start at bits 48, 32 and
                        // 16; alpha, clamped to 0..1 and scaled to 10 bits (1.0 gives 1023),
                        // starts at bit 6; the color space id fills the low 6 bits.
                        background = ((int) (Math.max(0.0F, Math.min(alpha, 1.0F)) * 1023.0F + 0.5F) & 0x3ffL) << 6
                                | ((redHalfBits & 0xffffL) << 48 | (greenHalfBits & 0xffffL) << 32 | (blueHalfBits & 0xffffL) << 16) | space.id & 0x3fL;
                    }
                }
            }
            Object density = composer.consume(DensityLocals.LOCAL_DENSITY);
            float strokeWidth = this.strokeWidth;
            // Converted to pixels with the density read from the composition, so the check below
            // compares pixels.
            float strokePx = ((PixelDensity) density).toPx(strokeWidth);
            ModifierCompanion base = ModifierCompanion.INSTANCE;
            LayoutFactory shape = this.shape;
            // A graphics layer is added only when strokePx is positive; otherwise the bare
            // companion adds nothing. The chain then gets the background color and shape and is
            // clipped to the same shape.
            Modifier clipped = ClipModifiers.clipToShape(androidx.compose.foundation.BackgroundKt.background(background,
                    sizedModifier.then(strokePx > 0.0F ? androidx.compose.ui.graphics.GraphicsLayerModifierKt.graphicsLayer(base, 0.0F, 0.0F, strokePx, shape, false, 0L, 0L, 124895) : base)
                    .then(base), shape), shape);
            LocalKey legacyLocal = IndicationLocals.USE_LEGACY;
            long rippleColor = ThemeData.DEFAULT_COLOR;
            // Opened here and closed by the endGroup after the branch, so both paths leave the
            // group structure balanced.
            composer.startReplaceGroup(-1280632857);
            IndicationFactory indication;
            if ((Boolean) composer.consume(IndicationLocals.USE_LEGACY)) {
                IndicationAlpha indicationAlpha = IndicationDefaults.ALPHA;
                StateHolder colorState = StateUtil.rememberUpdated(new ThemeData(rippleColor), composer);
                // The StatefulIndication is rebuilt only when a change is reported for these
                // constant inputs or nothing has been stored yet; otherwise the remembered
                // instance is reused as it is.
                boolean changed = composer.changedBoolean(true) | composer.changedFloat(Float.NaN);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == ComposerEmpty.VALUE) {
                    remembered = new StatefulIndication(colorState);
                    composer.updateRememberedValue(remembered);
                }
                indication = (StatefulIndication) remembered;
            } else {
                indication = ComposeMaterialThemeAdapterKt.dpEquals(Float.NaN, Float.NaN) && ThemeData.equal(rippleColor, rippleColor) ? IndicationLocals.DEFAULT_INDICATION : new ColoredIndication(rippleColor, true);
            }
            composer.endGroup(false);
            // Click handling is chained after clipping and receives the border field, the chosen
            // indication, enabled and onClick.
            Modifier clickable = androidx.compose.foundation.ClickableKt.clickable(clipped, this.border, indication, this.enabled, onClick, 24);
            LayoutPolicy policy = BoxLayouts.policyFor(Alignments.DEFAULT_ALIGNMENT, true);
            int keyHash = composer.compoundKeyHash;
            LocalMap localMap = composer.currentLocalMap();
            Modifier materialized = ModifierMaterializer.materialize(composer, clickable);
            NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
            // A reusable node is opened: a new one is created only while inserting, otherwise the
            // existing node is used, and the setters below then update it.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            StateUtil.set(composer, NodeSetters.SET_MEASURE_POLICY, policy);
            StateUtil.set(composer, NodeSetters.SET_LOCAL_MAP, localMap);
            UpdateFunction setKeyHash = NodeSetters.SET_COMPOSITE_KEY;
            // The compound key hash is written only on insert, or when it differs from the
            // remembered value.
            if (composer.inserting || !RuntimeHelpers.equalsNullSafe(composer.rememberedValue(), keyHash)) {
                Preconditions.applyKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            StateUtil.set(composer, NodeSetters.SET_MODIFIER, materialized);
            // Content is called with 0 as its second argument while the node is open, so it
            // composes as the node's children; endGroup(true) then closes that node.
            Integer zero = 0;
            content.invoke(composer, zero);
            composer.endGroup(true);
        }
        return UnitValue.INSTANCE;
    }
}
