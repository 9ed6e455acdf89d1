/*
 * Renders a collapsing top app bar, lays out its content, and settles its collapse after a fling.
 * TopAppBar remembers a side effect built from the scroll behavior and the bar's height in pixels.
 * It pads the modifier by window insets when asked, attaches a remembered pointer-input handler,
 * and draws a body lambda inside a colored box. TopAppBarContent puts four layout-id slots
 * (navigation icon, title, action icons, large title) under one measure policy built from the
 * layout state. It fades the small title in and the large title out as the height offset grows.
 * settleOffset acts on the same kind of collapse state: it flings with a decay spec, then snaps a
 * partly collapsed bar to one end.
 */
package unnamed

import kotlin.math.abs

/**
 * Top app bar implementations.
 */
object AppBars {

    /**
     * Height in dp, converted to pixels in TopAppBar; TopAppBarContent also adds it to 56 to cap
     * the laid-out height.
     */
    const val MAX_APP_BAR_HEIGHT = 48f

    /** Collapsing top app bar. */
    @JvmStatic
    fun TopAppBar(
        title: String,
        modifier: UiModifier,
        color: Long,
        navigationIcon: ComposableBlock,
        actions: ComposableBlock,
        scrollBehavior: ScrollBehavior,
        applyWindowInsets: Boolean,
        titlePadding: Float,
        composer: UiComposer,
        changed: Int,
    ) {
        // Local copies of the values actually used, which the restart block passes on.
        val applyInsets = applyWindowInsets
        val padding = titlePadding
        // Starts as the caller's modifier and is replaced by the inset-padded one only when
        // applyInsets is true; pointerInput and the box receive this value.
        var barModifier = modifier
        composer.startRestartGroup(1173604325)
        // Each compared argument adds a changed or unchanged value: title 4 or 2, modifier 32 or
        // 16, scrollBehavior 1048576 or 524288; color, actions and titlePadding are not compared.
        val dirty = changed or
            (if (composer.changed(title)) 4 else 2) or
            (if (composer.changed(modifier)) 32 else 16) or
            0x6c00 or
            (if (composer.changed(scrollBehavior)) 1048576 else 524288) or
            0x6c00000
        val icon: ComposableBlock
        // The body is skipped only when the masked bits match the fixed pattern and the composer
        // reports skipping; icon is still assigned so the restart block can capture it.
        if ((0x2492493 and dirty) == 38347922 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            icon = navigationIcon
        } else {
            composer.startDefaults()
            // navigationIcon, applyWindowInsets and titlePadding have no defaults here, so the
            // caller's values are kept either way.
            if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd()
                icon = navigationIcon
            } else {
                icon = navigationIcon
            }
            composer.endDefaults()
            // Pixel height from the current density, clamped so it is never negative; wrapping it
            // lets the effect below be keyed on it.
            val heightState = ComposeUtils.rememberUpdated(
                (composer.consume(Locals.density) as ScreenDensity).dpToPx(MAX_APP_BAR_HEIGHT).coerceAtLeast(0.0f),
                composer,
            )
            composer.startReplaceGroup(515956990)
            // The effect is rebuilt when scrollBehavior is reported changed (1048576 under mask
            // 0x380000) or heightState changed; otherwise the remembered instance is reused.
            val effectInvalid = ((dirty and 0x380000) == 1048576) or composer.changed(heightState)
            var effect = composer.rememberedValue()
            val empty = ComposerSentinels.empty
            // The sentinel comparison also covers the first composition, when nothing has been
            // remembered yet.
            if (effectInvalid || effect === empty) {
                effect = ScrollHeightEffect(scrollBehavior, heightState, 1)
                composer.updateRememberedValue(effect)
            }
            val effectBlock = effect as EffectBlock
            composer.endGroup(false)
            Effects.sideEffect(effectBlock, composer)
            // The actions content is wrapped in a lambda remembered under a fixed key.
            val actionsContent = ComposableLambdas.remember(-1135637956, ActionsRow(actions, 5), composer)
            composer.startReplaceGroup(515986865)
            // Top insets are applied first, then side insets on top of that result, both limited
            // to the default sides.
            if (applyInsets) {
                val insets = WindowInsetsAccess.current(composer)
                val sides = InsetSides.defaultSides
                val topPadded = InsetsModifiers.windowInsetsPadding(modifier, LimitedInsets(insets.topInsets, sides))
                val sideInsets = WindowInsetsAccess.current(composer)
                barModifier = InsetsModifiers.windowInsetsPadding(topPadded, LimitedInsets(sideInsets.sideInsets, sides))
            }
            composer.endGroup(false)
            composer.startReplaceGroup(515997384)
            var gestures = composer.rememberedValue()
            // Created only when nothing is remembered and never rebuilt, so every later
            // recomposition reuses the same handler.
            if (gestures === empty) {
                gestures = ConsumeTouches(2, null)
                composer.updateRememberedValue(gestures)
            }
            @Suppress("UNCHECKED_CAST")
            val gestureBlock = gestures as Function2<Any?, Any?, Any?>
            composer.endGroup(false)
            // pointerInput is keyed on Unit, so the handler is not restarted by recomposition.
            CommonUtils.renderBox(
                PointerModifiers.pointerInput(barModifier, Unit, gestureBlock),
                null,
                color,
                ComposableLambdas.remember(
                    -1066834174,
                    TopAppBarBody(title, icon, actionsContent, scrollBehavior, padding, heightState),
                    composer,
                ),
                composer as Composer,
                196992,
                26,
            )
        }
        // A non-null scope gets a block that re-runs TopAppBar with the same arguments and the
        // original changed flags.
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateBlock = TopAppBarRestart(
                title, modifier, color, icon, actions, scrollBehavior, applyInsets, padding, changed,
            )
        }
    }

    /** Lays out navigation icon, title, action icons and large title, fading them by the collapse offset. */
    fun TopAppBarContent(
        title: String,
        largeTitle: String,
        navigationIcon: ComposableBlock,
        actions: ComposableBlock,
        layoutState: AppBarLayoutState,
        height: Float,
        horizontalPadding: Float,
        composer: UiComposer,
        changed: Int,
    ) {
        composer.startRestartGroup(-310338474)
        // Compared arguments: title 4/2, largeTitle 32/16, navigationIcon 256/128 (by instance),
        // layoutState 16384/8192, height 131072/65536, horizontalPadding 1048576/524288; actions
        // is never compared.
        val dirty = changed or
            (if (composer.changed(title)) 4 else 2) or
            (if (composer.changed(largeTitle)) 32 else 16) or
            (if (composer.changedInstance(navigationIcon)) 256 else 128) or
            (if (composer.changed(layoutState)) 16384 else 8192) or
            (if (composer.changedFloat(height)) 131072 else 65536) or
            (if (composer.changedFloat(horizontalPadding)) 1048576 else 524288)
        // The slots are rebuilt unless the masked bits match the fixed pattern and the composer is
        // skipping.
        if ((dirty and 0x92493) == 599186 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // With no scroll behavior the offset is 0, so the small title's target alpha is 0, its
            // offset target is 10, and the large title stays fully opaque.
            val state = layoutState.scrollBehavior?.state
            val offset = if (state != null) state.heightOffset.floatValue() else 0.0f
            // height must be nonzero. For example, height 100 and offset -30 give a fraction of
            // 0.3 and a progress of 0.6.
            val fraction = abs(offset) / height
            val factor = 2f
            val progress = fraction * factor
            // The target is 1 only once progress reaches 1, that is, once half the height is
            // collapsed. At progress 0.6, 1 - 0.6 = 0.4, so the target stays 0. Changes to the
            // target animate with tween(250).
            val titleAlpha = Animations.animateFloat(
                if (1 - progress.coerceIn(0.0f, 1.0f) == 0.0f) 1.0f else 0.0f,
                Effects.tween(250, null, 6),
                composer,
            )
            // The target is 0 only when progress exceeds 1. At exactly 1 the title is already
            // fully opaque but still uses the 10 value.
            val titleOffset = Animations.animateFloat(
                if (progress > 1.0f) 0.0f else 10.0f,
                Effects.tween(250, null, 6),
                composer,
            )
            // Full insets are applied to an empty modifier, then the base insets limited by 16.
            val base = InsetsModifiers.windowInsetsPadding(
                EmptyModifier.instance,
                WindowInsetsAccess.current(composer).fullInsets,
            )
            val insets = WindowInsetsAccess.current(composer)
            // The height is capped at 56 + MAX_APP_BAR_HEIGHT = 104, and the content is clipped to
            // a rectangle.
            val barModifier = Elements.clip(
                androidx.compose.foundation.layout.SizeKt.heightIn(
                    InsetsModifiers.windowInsetsPadding(base, LimitedInsets(insets.baseInsets, 16)),
                    0.0f,
                    56 + MAX_APP_BAR_HEIGHT,
                    1,
                ),
                RectangleShape,
            )
            composer.startReplaceGroup(-532874634)
            // The policy is rebuilt only when layoutState is reported changed (16384 under mask
            // 0xe000), or when nothing is remembered yet.
            val policyInvalid = (dirty and 0xe000) == 16384
            var policy = composer.rememberedValue()
            if (policyInvalid || policy === ComposerSentinels.empty) {
                policy = AppBarMeasurePolicy(1, layoutState)
                composer.updateRememberedValue(policy)
            }
            val measurePolicy = policy as LayoutPolicy
            composer.endGroup(false)
            val hash = composer.compoundKeyHash
            val localMap = composer.currentLocalMap()
            val materialized = ModifierMaterializer.materialize(composer, barModifier)
            val factory = NodeOps.constructor
            // The outer layout node is created when inserting and reused otherwise. Its policy,
            // locals, key hash and modifier are then set in that order, and the slots below attach
            // to it until the final endGroup(true).
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setPolicy = NodeOps.setMeasurePolicy
            ComposeUtils.setProperty(composer, setPolicy, measurePolicy)
            val setLocals = NodeOps.setLocalMap
            ComposeUtils.setProperty(composer, setLocals, localMap)
            val setHash = NodeOps.setCompositeKeyHash
            // The key hash is written only on insert or when the remembered value differs from the
            // current one.
            if (composer.inserting || composer.rememberedValue() != hash) {
                NodeUpdates.updateKeyHash(hash, composer, hash, setHash)
            }
            val setModifier = NodeOps.setModifier
            ComposeUtils.setProperty(composer, setModifier, materialized)

            // Navigation icon slot
            val navigationModifier = androidx.compose.ui.layout.LayoutIdKt.layoutId("navigationIcon")
            composer.startReplaceGroup(-1762314209)
            val alignment = Alignments.topStart
            val navigationPolicy = BoxPolicies.policyFor(alignment, false)
            val navigationHash = composer.compoundKeyHash
            val navigationLocals = composer.currentLocalMap()
            val navigationMaterialized = ModifierMaterializer.materialize(composer, navigationModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeUtils.setProperty(composer, setPolicy, navigationPolicy)
            ComposeUtils.setProperty(composer, setLocals, navigationLocals)
            if (composer.inserting || composer.rememberedValue() != navigationHash) {
                NodeUpdates.updateKeyHash(navigationHash, composer, navigationHash, setHash)
            }
            ComposeUtils.setProperty(composer, setModifier, navigationMaterialized)
            // Moves navigationIcon's bits into the lowest slot: 256 shr 6 = 4 when changed, 128
            // shr 6 = 2 when not.
            navigationIcon.invoke(composer, (dirty shr 6) and 0xe)
            composer.endGroup(true)
            composer.endGroup(false)

            // Title slot, faded and shifted in once the bar is collapsed
            val paddedTitle = androidx.compose.foundation.layout.PaddingKt.padding(
                androidx.compose.ui.layout.LayoutIdKt.layoutId("title"),
                horizontalPadding,
                0.0f,
                2,
            )
            val translation = titleOffset.value
            // The modifier reads the current values of the two animations started above.
            val titleModifier = androidx.compose.ui.graphics.GraphicsLayerModifierKt.graphicsLayer(
                paddedTitle,
                titleAlpha.value,
                translation,
                0.0f,
                null,
                false,
                0L,
                0L,
                131051,
            )
            composer.startReplaceGroup(-1762314209)
            val titlePolicy = BoxPolicies.policyFor(alignment, false)
            val titleHash = composer.compoundKeyHash
            val titleLocals = composer.currentLocalMap()
            val titleMaterialized = ModifierMaterializer.materialize(composer, titleModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeUtils.setProperty(composer, setPolicy, titlePolicy)
            ComposeUtils.setProperty(composer, setLocals, titleLocals)
            if (composer.inserting || composer.rememberedValue() != titleHash) {
                NodeUpdates.updateKeyHash(titleHash, composer, titleHash, setHash)
            }
            ComposeUtils.setProperty(composer, setModifier, titleMaterialized)
            val typographyKey = ThemeLocals.typography
            // The font size comes from the theme's title style, and dirty and 0xe passes title's
            // own changed bits (4 or 2).
            ComposeUtilsKt.StyledText(
                title,
                null,
                0L,
                ((composer.consume(typographyKey) as Typography).titleStyle.value as TextStyle).spanStyle.fontSize,
                FontWeights.titleWeight,
                0L,
                null,
                0L,
                0,
                false,
                1,
                0,
                null,
                composer as Composer,
                (dirty and 0xe) or 0x30000,
                3072,
                122838,
            )
            composer.endGroup(true)
            composer.endGroup(false)

            // Action icons slot
            val actionsModifier = androidx.compose.ui.layout.LayoutIdKt.layoutId("actionIcons")
            composer.startReplaceGroup(-1762314209)
            val actionsPolicy = BoxPolicies.policyFor(alignment, false)
            val actionsHash = composer.compoundKeyHash
            val actionsLocals = composer.currentLocalMap()
            val actionsMaterialized = ModifierMaterializer.materialize(composer, actionsModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeUtils.setProperty(composer, setPolicy, actionsPolicy)
            ComposeUtils.setProperty(composer, setLocals, actionsLocals)
            if (composer.inserting || composer.rememberedValue() != actionsHash) {
                NodeUpdates.updateKeyHash(actionsHash, composer, actionsHash, setHash)
            }
            ComposeUtils.setProperty(composer, setModifier, actionsMaterialized)
            // Called with the fixed flags 6, because actions has no bits in dirty.
            actions.invoke(composer, 6)
            composer.endGroup(true)
            composer.endGroup(false)

            // Large title slot, fading out while the bar collapses
            val paddedLargeTitle = androidx.compose.foundation.layout.PaddingKt.padding(
                androidx.compose.ui.layout.LayoutIdKt.layoutId("largeTitle").then(androidx.compose.foundation.layout.SizeKt.FillWholeMaxWidth),
                horizontalPadding,
                0.0f,
                2,
            )
            val largeState = layoutState.scrollBehavior?.state
            val largeOffset = if (largeState != null) largeState.heightOffset.floatValue() else 0.0f
            // Alpha is 1 minus twice the collapsed fraction, clamped: offset -30 on height 100
            // gives 1 - 0.6 = 0.4, and from half collapsed onward it is 0.
            val largeTitleModifier = androidx.compose.ui.graphics.GraphicsLayerModifierKt.graphicsLayer(
                paddedLargeTitle,
                1.0f - (abs(largeOffset) / height * factor).coerceIn(0.0f, 1.0f),
                0.0f,
                0.0f,
                null,
                false,
                0L,
                0L,
                131067,
            )
            composer.startReplaceGroup(-1762314209)
            val largePolicy = BoxPolicies.policyFor(alignment, false)
            val largeHash = composer.compoundKeyHash
            val largeLocals = composer.currentLocalMap()
            val largeMaterialized = ModifierMaterializer.materialize(composer, largeTitleModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeUtils.setProperty(composer, setPolicy, largePolicy)
            ComposeUtils.setProperty(composer, setLocals, largeLocals)
            if (composer.inserting || composer.rememberedValue() != largeHash) {
                NodeUpdates.updateKeyHash(largeHash, composer, largeHash, setHash)
            }
            ComposeUtils.setProperty(composer, setModifier, largeMaterialized)
            // (dirty shr 3) and 0xe moves largeTitle's bits from 32 or 16 down to 4 or 2.
            ComposeUtilsKt.StyledText(
                largeTitle,
                null,
                0L,
                ((composer.consume(typographyKey) as Typography).largeTitleStyle.value as TextStyle).spanStyle.fontSize,
                FontWeights.largeTitleWeight,
                0L,
                null,
                0L,
                0,
                false,
                1,
                0,
                null,
                composer as Composer,
                ((dirty shr 3) and 0xe) or 0x30000,
                3072,
                122838,
            )
            composer.endGroup(true)
            composer.endGroup(false)
            // Closes the outer layout node opened before the four slots.
            composer.endGroup(true)
        }
        // A non-null scope gets a block that re-runs TopAppBarContent with the same arguments and
        // the original changed flags.
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateBlock = TopAppBarContentRestart(
                title, largeTitle, navigationIcon, actions, layoutState, height, horizontalPadding, changed,
            )
        }
    }

    /** Fling the collapsing bar, then snap it to the nearest anchor. */
    suspend fun settleOffset(
        scrollFactory: AppBarState,
        velocity: Float,
        decay: FlingSpec?,
        distance: SnapSpec?,
    ): VelocityValue {
        // There is nothing to settle when the bar is almost expanded (fraction under 0.01) or
        // fully collapsed, so VelocityValue(0L) is returned.
        if (scrollFactory.collapsedFraction() < 0.01f || scrollFactory.collapsedFraction() == 1.0f) {
            return VelocityValue(0L)
        }

        // remaining starts as the full velocity and is handed to FlingStep. The result reports
        // velocity minus remaining.value, so without a fling the y part is 0.
        val remaining = FloatHolder()
        remaining.value = velocity
        // Flings only when a decay spec is given and |velocity| exceeds 1.
        if (decay != null && abs(velocity) > 1.0f) {
            val lastValue = FloatHolder()
            val animationState = SharedOps.animationState(0.0f, velocity, 28)
            SuspendAnimations.animateDecay(
                animationState,
                decay,
                FlingStep(lastValue, scrollFactory, remaining, 1),
            )
        }

        // Snapping needs a spec and a partly collapsed bar, with an offset below 0 and above the
        // limit.
        if (distance != null && scrollFactory.heightOffset.floatValue() < 0.0f) {
            val offset = scrollFactory.heightOffset.floatValue()
            val limit = scrollFactory.heightOffsetLimit
            if (offset > limit.floatValue()) {
                val animationState = SharedOps.animationState(scrollFactory.heightOffset.floatValue(), 0.0f, 30)
                // Snaps to 0 below half collapsed and to the limit otherwise: a fraction of 0.3
                // goes to 0, and 0.7 goes to the limit.
                val anchor = if (scrollFactory.collapsedFraction() < 0.5f) 0.0f else limit.floatValue()
                SuspendAnimations.animateTo(animationState, anchor, distance, OffsetSetter(13, scrollFactory))
            }
        }

        // Packs x as 0 and y as the consumed part of the velocity.
        return VelocityValue(Velocities.pack(0.0f, velocity - remaining.value))
    }
}
