/*
 * Lays out a search bar container and overlay from composable slots and a shared SearchBarState.
 * searchBarLayout fills defaults for its slots, color and mode, remembers a holder and pointer
 * handler keyed on the state, and renders a box with that handler. searchBarOverlay remembers one
 * effect block keyed on every argument and runs it. Both register restart blocks that call them
 * again.
 */
package unnamed;

public abstract class SearchBarLayouts {
   /**
    * The padding size is 12; the static block is the only place it is set.
    */
   public static final float searchPadding;

   static {
      searchPadding = 12;
   }

   /**
    * Only searchBarState is compared; the constant 0x5b6d86 marks the other slots, so they alone
    * never mark the call as changed.
    */
   public static final void searchBarLayout(Modifier modifier, ComposeFunction topContent, ComposeFunction startContent, ComposeFunction endContent, int mode, ComposeFunction topSlot, ComposeFunction bottomSlot, long containerColor, SearchBarState searchBarState, ComposeFunction bodyContent, Composer composer, int changed) {
      composer.startRestartGroup(820894810);
      int dirty = changed | 0x5b6d86 | (composer.changed(searchBarState) ? 67108864 : 33554432);
      Modifier resultModifier;
      ComposeFunction resultStart;
      ComposeFunction resultEnd;
      ComposeFunction resultTopSlot;
      ComposeFunction resultBottomSlot;
      if ((0x12492493 & dirty) == 306783378 && composer.getSkipping()) {
         composer.skipToGroupEnd();
         resultModifier = modifier;
         resultStart = startContent;
         resultEnd = endContent;
         resultTopSlot = topSlot;
         resultBottomSlot = bottomSlot;
      } else {
         composer.startDefaults();
         int dirtyDefaults;
         // When bit 0 of changed is set and the defaults are still valid, the caller's slots are
         // kept; otherwise they fall back to SearchBarDefaults, the theme background, mode 2 and
         // the plain modifier.
         if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
            composer.skipToGroupEnd();
            dirtyDefaults = dirty & 0xfe3fffff;
            resultModifier = modifier;
            resultStart = startContent;
            resultEnd = endContent;
            resultTopSlot = topSlot;
            resultBottomSlot = bottomSlot;
         } else {
            ModifierCompanion companion = ModifierCompanion.instance;
            resultStart = SearchBarDefaults.startContent;
            resultEnd = SearchBarDefaults.endContent;
            resultTopSlot = SearchBarDefaults.topSlot;
            resultBottomSlot = SearchBarDefaults.bottomSlot;
            containerColor = ((ThemeHolder) composer.consume(LocalProvider.themeKey)).getBackground();
            dirtyDefaults = dirty & 0xfe3fffff;
            mode = 2;
            resultModifier = companion;
         }

         composer.endDefaults();
         composer.startGroup(-1198333435);
         // Worked values for the state slot: 0x4000000 (changed) matches the second clause, 0
         // (uncertain) XORs to 0x6000000, which is above 0x4000000 so the composer is asked, and
         // 0x2000000 (unchanged) XORs to 0x4000000, which is not above it, so no rebuild happens.
         int stateBits = 0xe000000 & dirtyDefaults ^ 0x6000000;
         int stateChanged = stateBits > 67108864 && composer.changed(searchBarState) || (dirtyDefaults & 0x6000000) == 67108864 ? 1 : 0;
         Object holderValue = composer.rememberedValue();
         SlotKey empty = ComposerEmpty.empty;
         if (stateChanged != 0 || holderValue == empty) {
            holderValue = new LayoutHolder(searchBarState);
            composer.updateRememberedValue(holderValue);
         }

         LayoutHolder layoutHolder = (LayoutHolder) holderValue;
         composer.endGroup(false);
         composer.startGroup(-1198328593);
         boolean holderChanged = composer.changed(layoutHolder);
         // The handler captures both the holder and the state, so it repeats the state check and
         // also rebuilds whenever the holder itself is replaced.
         boolean handlerChanged = (stateBits > 67108864 && composer.changed(searchBarState) || (dirtyDefaults & 0x6000000) == 67108864) | holderChanged;
         Object handlerValue = composer.rememberedValue();
         if (handlerChanged || handlerValue == empty) {
            handlerValue = new ActionHandler(layoutHolder, 1, searchBarState);
            composer.updateRememberedValue(handlerValue);
         }

         JobAction pointerHandler = (JobAction) handlerValue;
         composer.endGroup(false);
         LayoutConstant layoutConstant = LayoutConstants.DEFAULT;
         // The pointer handler is attached to the outer modifier, and the body lambda receives the
         // holder along with all of the slots and the mode.
         CommonUtils.renderBox(Geometry.pointerModifier(resultModifier, new PointerWrapper(4, pointerHandler)), null, containerColor, ComposableLambdas.composableLambda(1061240055, new SearchBarLayoutBody(resultTopSlot, resultEnd, mode, resultBottomSlot, layoutHolder, topContent, resultStart, bodyContent), composer),
               composer, 196608, 26);
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new SearchBarLayoutRecompose(resultModifier, topContent, resultStart, resultEnd, mode, resultTopSlot, resultBottomSlot, containerColor, searchBarState, bodyContent, changed);
      }

   }

   public static final void searchBarOverlay(ComposeFunction topContent, ComposeFunction startContent, ComposeFunction endContent, ComposeFunction bottomContent, int statusBarHeight, ComposeFunction topSlot, ComposeFunction bottomSlot, SearchBarState searchBarState, Composer composer, int changed) {
      composer.startRestartGroup(-423776986);
      int dirty = changed | (composer.changedInstance(topContent) ? 4 : 2) | (composer.changedInstance(startContent) ? 32 : 16) | (composer.changedInstance(endContent) ? 256 : 128)
            | (composer.changedInstance(bottomContent) ? 2048 : 1024) | (composer.changedInt(statusBarHeight) ? 16384 : 8192)
            | (composer.changedInstance(topSlot) ? 131072 : 65536) | (composer.changedInstance(bottomSlot) ? 1048576 : 524288) | (composer.changed(searchBarState) ? 8388608 : 4194304);
      // The mask checks bit 0 and the eight argument slots, so a change to any argument prevents
      // the skip.
      if ((0x492493 & dirty) == 4793490 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         composer.startGroup(930850660);
         // Every argument is a key, so a change to any of them rebuilds the block.
         int keysChanged = ((dirty & 0xe000) == 16384 ? 1 : 0) | (((dirty & 0x70) == 32 ? 1 : 0)
               | ((0x70000 & dirty) == 131072 ? 1 : 0) | ((0x1c00000 & dirty) == 8388608 ? 1 : 0)
               | ((dirty & 0x1c00) == 2048 ? 1 : 0) | ((dirty & 0xe) == 4 ? 1 : 0)
               | ((dirty & 0x380) == 256 ? 1 : 0) | ((0x380000 & dirty) == 1048576 ? 1 : 0));
         Object rememberedValue = composer.rememberedValue();
         if (keysChanged != 0 || rememberedValue == ComposerEmpty.empty) {
            SearchBarOverlayBlock block = new SearchBarOverlayBlock(topSlot, topContent, startContent, bottomContent, statusBarHeight, searchBarState, endContent, bottomSlot);
            composer.updateRememberedValue(block);
            rememberedValue = block;
         }

         EffectBlock effect = (EffectBlock) rememberedValue;
         composer.endGroup(false);
         // The effect runs with the remembered block.
         Effects.runEffect(null, effect, composer, 0, 1);
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         // The restart block keeps the arguments and the original changed flags so it can call
         // this function again.
         scope.updateBlock = new SearchBarOverlayBlock(topContent, startContent, endContent, bottomContent, statusBarHeight, topSlot, bottomSlot, searchBarState, changed);
      }

   }
}
