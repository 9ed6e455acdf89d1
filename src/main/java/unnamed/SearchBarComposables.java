/*
 * Holds the composables for a search field, its expanded panel and a title row, plus small helpers
 * for text ranges, packed floats, span and XML checks, corner radii, snapshot observers, cursor
 * scrolling and protobuf field reads. The composables share one pattern. Each one builds a dirty
 * mask from the composer's change checks, skips its body when nothing has changed, remembers
 * lambdas and state keyed on the relevant dirty bits, and ends by registering a restart block that
 * calls it again with the same arguments. The snapshot helpers work as a pair: releaseSnapshot
 * either reuses or enters a snapshot, and setSnapshotObserver then restores the observer or
 * disposes that snapshot.
 */
package unnamed;

import android.text.Spanned;

import androidx.compose.ui.ZIndexElement;

import org.xmlpull.v1.XmlPullParser;

public abstract class SearchBarComposables {
   /**
    * Renders a text input with a leading slot, a search action, focus tracking and an effect that
    * clears focus once the bar collapses; each parameter gets a three-bit slot in the dirty mask,
    * with the higher bit set when the composer reports a change.
    */
   public static final void searchBar(String query, JobAction onQueryChange, String hint, JobAction onSearch, boolean expanded, JobAction onExpandedChange, Modifier modifier, boolean enabled, long contentPadding, ComposeFunction leading, Composer composer, int changed) {
      RuntimeHelpers.checkParameterNotNull(query, "query");
      RuntimeHelpers.checkParameterNotNull(onQueryChange, "onQueryChange");
      RuntimeHelpers.checkParameterNotNull(onSearch, "onSearch");
      RuntimeHelpers.checkParameterNotNull(onExpandedChange, "onExpandedChange");
      composer.startRestartGroup(-478230492);
      // The trailing constant fills the slots of modifier, enabled, contentPadding and leading, so
      // those parameters never mark the call as changed on their own.
      int dirty = changed | (composer.changed(query) ? 4 : 2) | (composer.changedInstance(onQueryChange) ? 32 : 16) | (composer.changed(hint) ? 256 : 128)
            | (composer.changedInstance(onSearch) ? 2048 : 1024) | (composer.changedBoolean(expanded) ? 16384 : 8192)
            | (composer.changedInstance(onExpandedChange) ? 131072 : 65536) | 0x6d80000;
      Modifier resultModifier;
      // The mask tests bit 0 and the middle bit of each slot, so the body is skipped only when no
      // restart is forced and every slot reads "unchanged"; a new query, callback, hint or
      // expanded flag sets the higher bit instead and prevents the skip.
      if ((0x12492493 & dirty) == 306783378 && composer.getSkipping()) {
         composer.skipToGroupEnd();
         resultModifier = modifier;
      } else {
         ModifierCompanion companion = ModifierCompanion.instance;
         float padding = 12;
         // The incoming contentPadding is replaced, and both packed halves carry 12.
         contentPadding = Numbers.packFloats(padding, padding);
         composer.startGroup(570282161);
         SlotKey empty = ComposerEmpty.empty;
         composer.startGroup(570282812);
         // ExpandedState is created once on first composition and passed to TextInput below, so
         // the same instance is reused across recompositions.
         Object expandedValue = composer.rememberedValue();
         if (expandedValue == empty) {
            expandedValue = new ExpandedState();
            composer.updateRememberedValue(expandedValue);
         }

         ExpandedState expandedState = (ExpandedState) expandedValue;
         composer.endGroup(false);
         composer.endGroup(false);
         composer.startGroup(570285420);
         Object paddingValue = composer.rememberedValue();
         // The padding modifier is computed only when the slot is empty, so later changes to
         // leading or contentPadding do not rebuild it.
         if (paddingValue == empty) {
            if (leading == null) {
               // Without a leading slot, the horizontal and vertical halves of contentPadding pad
               // every side.
               paddingValue = androidx.compose.foundation.layout.PaddingKt.padding(companion, SizeAccessors.horizontal(contentPadding), SizeAccessors.vertical(contentPadding));
            } else if (leading == null) {
               paddingValue = androidx.compose.foundation.layout.PaddingKt.padding(androidx.compose.foundation.layout.PaddingKt.padding(companion, SizeAccessors.horizontal(contentPadding),
                     0.0F, 0.0F, 0.0F, 14), 0.0F, SizeAccessors.vertical(contentPadding), 1);
            } else {
               // With a leading slot, only the end side gets horizontal padding, and the vertical
               // padding is applied on top of that.
               paddingValue = androidx.compose.foundation.layout.PaddingKt.padding(androidx.compose.foundation.layout.PaddingKt.padding(companion, 0.0F, 0.0F,
                     SizeAccessors.horizontal(contentPadding), 0.0F, 11), 0.0F, SizeAccessors.vertical(contentPadding), 1);
            }

            composer.updateRememberedValue(paddingValue);
         }

         Modifier paddingModifier = (Modifier) paddingValue;
         composer.endGroup(false);
         // Reads a value derived from expandedState; together with expanded it decides below
         // whether focus is cleared.
         boolean shouldExpandMaybe = (Boolean) RuntimeHelpers.rememberEffectState(expandedState, composer).getValue();
         composer.startGroup(570304082);
         Object requesterValue = composer.rememberedValue();
         if (requesterValue == empty) {
            requesterValue = new FocusRequester();
            composer.updateRememberedValue(requesterValue);
         }

         FocusRequester focusRequester = (FocusRequester) requesterValue;
         composer.endGroup(false);
         FocusManager focusManager = (FocusManager) composer.consume(CompositionLocals.localFocusManager);
         Modifier requesterModifier = androidx.compose.ui.focus.FocusModifiers.focusRequester(companion, focusRequester);
         composer.startGroup(570312481);
         int expandedChangeChanged = (0x70000 & dirty) == 131072 ? 1 : 0;
         Object focusChangeValue = composer.rememberedValue();
         if (expandedChangeChanged != 0 || focusChangeValue == empty) {
            focusChangeValue = new KeyedLambda(9, onExpandedChange);
            composer.updateRememberedValue(focusChangeValue);
         }

         JobAction onFocusChange = (JobAction) focusChangeValue;
         composer.endGroup(false);
         Modifier focusModifier = androidx.compose.ui.focus.FocusModifiers.onFocusChanged(requesterModifier, onFocusChange);
         composer.startGroup(570314747);
         Object eventValue = composer.rememberedValue();
         if (eventValue == empty) {
            // Keyed on nothing, because the focusRequester it captures is itself remembered once.
            eventValue = new KeyedLambda(10, focusRequester);
            composer.updateRememberedValue(eventValue);
         }

         JobAction onEvent = (JobAction) eventValue;
         composer.endGroup(false);
         // The chain order is focusRequester, then onFocusChanged, then onEvent, so the event
         // handler wraps a node that already carries the requester and the focus listener.
         Modifier fieldModifier = FocusModifiers.onEvent(focusModifier, onEvent);
         TextStyle textStyle = (TextStyle) ((TextStyleHolder) composer.consume(LocalTextStyle.current)).state.getValue();
         ColorScheme cursorColor = new ColorScheme(((ThemeHolder) composer.consume(LocalProvider.themeKey)).getOnSurfaceVariant());
         SearchBarConfig config = new SearchBarConfig(119);
         composer.startGroup(570328392);
         int queryBits = dirty & 0xe;
         // The search handler captures both onSearch and query, so it is rebuilt if either
         // changed: onSearch reads 2048 in bits 10 to 12, or query reads 4 in bits 1 to 3.
         int searchChanged = ((dirty & 0x1c00) == 2048 ? 1 : 0) | (queryBits == 4 ? 1 : 0);
         Object searchValue = composer.rememberedValue();
         if (searchChanged != 0 || searchValue == empty) {
            searchValue = new ActionHandler(onSearch, 2, query);
            composer.updateRememberedValue(searchValue);
         }

         JobAction searchAction = (JobAction) searchValue;
         composer.endGroup(false);
         TextAction textAction = new TextAction(searchAction, 47);
         ComposeFunction content = ComposableLambdas.composableLambda(-998627001, new SearchBarContent(leading, paddingModifier, query, expanded, hint), composer);
         boolean clearFocus = true;
         // The flags forward the query slot (queryBits) and the onQueryChange slot (dirty & 0x70)
         // in the same positions, so TextInput sees the same change state for those arguments.
         PanelKt.TextInput(query, onQueryChange, fieldModifier, true, textStyle, config, textAction, true, 0, 0, null, null, expandedState, cursorColor, content, composer,
               queryBits | 0x6180000 | dirty & 0x70 | 0xc00, 196608, 7696);
         // Focus is cleared only while collapsed and the field still reports focus.
         if (expanded || !shouldExpandMaybe) {
            // clearFocus ends up as !expanded && shouldExpandMaybe; for example, expanded false
            // with shouldExpandMaybe true leaves it true.
            clearFocus = false;
         }

         Boolean expandedKey = expanded;
         composer.startGroup(570374723);
         // The effect block is rebuilt when clearFocus flips or a different FocusManager is
         // provided.
         boolean effectChanged = composer.changedBoolean(clearFocus) | composer.changedInstance(focusManager);
         Object effectValue = composer.rememberedValue();
         if (effectChanged || effectValue == empty) {
            effectValue = new FocusClearEffect(clearFocus, focusManager, null);
            composer.updateRememberedValue(effectValue);
         }

         EffectBlock effect = (EffectBlock) effectValue;
         composer.endGroup(false);
         // The effect is keyed on expanded, so it restarts each time the bar opens or closes.
         LaunchedEffects.launchedEffect(composer, effect, expandedKey);
         // The restart block below receives enabled as true and the plain companion modifier,
         // rather than the values passed in.
         enabled = true;
         resultModifier = companion;
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         // The restart block gets the original changed flags, not dirty, so the next call
         // recomputes the change checks itself.
         scope.updateBlock = new SearchBarRecompose(query, onQueryChange, hint, onSearch, expanded, onExpandedChange, resultModifier, enabled, contentPadding, leading, changed);
      }

   }

   /**
    * Renders the expanded panel above its siblings and routes back presses to onExpandedChange
    * while expanded.
    */
   public static final void expandedContent(ComposeFunction header, JobAction onExpandedChange, Modifier modifier, boolean expanded, ComposeFunction content, Composer composer, int changed) {
      ComposeFunction defaultContent = ExpandedContentDefaults.content;
      RuntimeHelpers.checkParameterNotNull(onExpandedChange, "onExpandedChange");
      composer.startRestartGroup(1594659331);
      int dirty = changed | (composer.changedInstance(onExpandedChange) ? 32 : 16) | (composer.changed(modifier) ? 256 : 128) | (composer.changedBoolean(expanded) ? 2048 : 1024);
      // Here the mask covers six slots; onExpandedChange, modifier and expanded each set their
      // higher bit when changed and so prevent the skip.
      if ((0x12493 & dirty) == 74898 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         // ZIndexElement(1.0F) lifts the box above siblings with a lower z-index in the same
         // parent; the body lambda receives expanded, header and content.
         CommonUtils.renderBox(modifier.then(new ZIndexElement(1.0F)), null, 0L, ComposableLambdas.composableLambda(-376594912, new ExpandedContentBody(expanded, header, content), composer), composer, 196608, 30);
         composer.startGroup(1941731405);
         int callbackChanged = (dirty & 0x70) == 32 ? 1 : 0;
         Object backValue = composer.rememberedValue();
         // The back callback is rebuilt only when the onExpandedChange slot reads 32, that is,
         // when a new instance arrives.
         if (callbackChanged != 0 || backValue == ComposerEmpty.empty) {
            backValue = new ActionWrapper(6, onExpandedChange);
            composer.updateRememberedValue(backValue);
         }

         Supplier onBack = (Supplier) backValue;
         composer.endGroup(false);
         // Shifting right by 9 and masking with 0xe moves the expanded slot from bits 10 to 12
         // down to bits 1 to 3, the first-argument slot of handleBack; for example, a changed
         // value of 2048 becomes 4.
         ComposeUtils2.handleBack(expanded, onBack, composer, dirty >> 9 & 0xe);
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new ExpandedContentRecompose(header, onExpandedChange, modifier, expanded, content, changed);
      }

   }

   /**
    * Renders a clickable title row whose colors, icon and shape fall back to theme defaults, and
    * which mirrors the expanded flag into remembered state.
    */
   public static final void titleBar(String title, boolean expanded, JobAction onBack, ModifierCompanion modifier, ThemeState secondaryState, ThemeState primaryState, TitleColors colors, ComposeFunction icon, Shape shape, boolean enabled, Composer composer, int changed) {
      RuntimeHelpers.checkParameterNotNull(title, "title");
      composer.startRestartGroup(1459761559);
      int dirty = changed | (composer.changed(title) ? 4 : 2) | (composer.changedBoolean(expanded) ? 32 : 16) | (composer.changedInstance(onBack) ? 256 : 128) | 0x364b2c00;
      ModifierCompanion resultModifier;
      ThemeState resultSecondary;
      ThemeState resultPrimary;
      TitleColors resultColors;
      ComposeFunction resultIcon;
      Shape resultShape;
      if ((0x12492493 & dirty) == 306783378 && composer.getSkipping()) {
         composer.skipToGroupEnd();
         resultModifier = modifier;
         resultSecondary = secondaryState;
         resultPrimary = primaryState;
         resultColors = colors;
         resultIcon = icon;
         resultShape = shape;
      } else {
         composer.startDefaults();
         int dirtyDefaults;
         // Bit 0 of changed, when the defaults are still valid, means the caller's values are kept
         // as they are; otherwise the defaults are computed anew from the theme.
         if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
            composer.skipToGroupEnd();
            // This mask clears the bit ranges 13 to 15 and 19 to 24, which are the slots of
            // secondaryState, colors and icon, before the flags are passed on.
            dirtyDefaults = dirty & 0xfe071fff;
            resultModifier = modifier;
            resultSecondary = secondaryState;
            resultColors = colors;
            resultIcon = icon;
            resultShape = shape;
            resultPrimary = primaryState;
         } else {
            resultModifier = ModifierCompanion.instance;
            resultSecondary = ThemeDefaults.secondaryState(composer);
            resultPrimary = ThemeDefaults.primaryState(composer);
            composer.startGroup(-1855202051);
            LocalKey themeKey = LocalProvider.themeKey;
            // Each color is read through the same theme local; one TitleColors instance is then
            // built from the eight values.
            long primary = ((ThemeData) ((ThemeHolder) composer.consume(themeKey)).primary.getValue()).colorValue;
            long onPrimary = ((ThemeData) ((ThemeHolder) composer.consume(themeKey)).onPrimary.getValue()).colorValue;
            long surface = ((ThemeData) ((ThemeHolder) composer.consume(themeKey)).surface.getValue()).colorValue;
            long onSurface = ((ThemeData) ((ThemeHolder) composer.consume(themeKey)).onSurface.getValue()).colorValue;
            long onSurfaceVar = ((ThemeHolder) composer.consume(themeKey)).getOnSurfaceVariant();
            long secondary = ((ThemeData) ((ThemeHolder) composer.consume(themeKey)).secondary.getValue()).colorValue;
            long onSecondary = ((ThemeData) ((ThemeHolder) composer.consume(themeKey)).onSecondary.getValue()).colorValue;
            long outline = ((ThemeData) ((ThemeHolder) composer.consume(themeKey)).outline.getValue()).colorValue;
            resultColors = new TitleColors(primary, onPrimary, surface, onSurface, onSurfaceVar, secondary, onSecondary, outline);
            composer.endGroup(false);
            dirtyDefaults = dirty & 0xfe071fff;
            resultIcon = TitleBarDefaults.icon;
            resultShape = ThemeDefaults.shape;
            enabled = true;
         }

         composer.endDefaults();
         composer.startGroup(113264976);
         Object expandedValue = composer.rememberedValue();
         SlotKey empty = ComposerEmpty.empty;
         if (expandedValue == empty) {
            // The state uses a never-equal policy, so any write notifies readers even when the
            // value is the same.
            expandedValue = ComposeUtils.mutableStateOf(expanded, SlotKey.NEVER_EQUAL);
            composer.updateRememberedValue(expandedValue);
         }

         StateHolder expandedState = (StateHolder) expandedValue;
         composer.endGroup(false);
         // rememberUpdatedState lets the click handler read the latest onBack without being
         // rebuilt each time onBack changes.
         StateHolder onBackState = ComposeUtils.rememberUpdatedState(onBack, composer);
         HapticFeedback haptics = (HapticFeedback) composer.consume(CompositionLocals.localHapticFeedback);
         // The write is guarded because, under the never-equal policy, writing an unchanged value
         // would still invalidate every reader.
         if (((Boolean) expandedState.getValue()).booleanValue() != expanded) {
            expandedState.setValue(expanded);
         }

         ComposeFunction titleContent = ComposableLambdas.composableLambda(561769996, new SearchBarContent(resultIcon, resultColors, enabled, expandedState, onBackState), composer);
         composer.startGroup(113288889);
         boolean clickChanged = composer.changed(onBackState) | composer.changedInstance(haptics);
         Object clickValue = composer.rememberedValue();
         if (clickChanged || clickValue == empty) {
            // The click handler is rebuilt when onBackState or haptics changes.
            clickValue = new TitleBarClick(enabled, haptics, expandedState, onBackState);
            composer.updateRememberedValue(clickValue);
         }

         Supplier onClick = (Supplier) clickValue;
         composer.endGroup(false);
         // The title slot in bits 1 to 3 is shifted left by 6 into bits 7 to 9, the third-argument
         // slot where BasicComponent takes the title; for example, a changed value of 4 becomes
         // 256.
         MiuixWidgets.BasicComponent(resultModifier, resultShape, title, resultSecondary, resultPrimary, null, titleContent, onClick, enabled, null, composer, dirtyDefaults << 6 & 0x380 | 0x30d86036);
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new TitleBarRecompose(title, expanded, onBack, resultModifier, resultSecondary, resultPrimary, resultColors, resultIcon, resultShape, enabled, changed);
      }

   }

   /**
    * Packs a non-negative start and end into one long; for example, start 3 and end 7 give
    * 0x0000000300000007. A negative start or end throws IllegalArgumentException.
    */
   public static final long textRangeOf(int start, int end) {
      if (start < 0) {
         StringBuilder sb = new StringBuilder();
         sb.append("start cannot be negative. [start: ");
         sb.append(start);
         sb.append(", end: ");
         sb.append(end);
         sb.append(']');
         throw new IllegalArgumentException(sb.toString().toString());
      }
      if (end < 0) {
         StringBuilder sb = new StringBuilder();
         sb.append("end cannot be negative. [start: ");
         sb.append(start);
         sb.append(", end: ");
         sb.append(end);
         sb.append(']');
         throw new IllegalArgumentException(sb.toString().toString());
      }
      int companion = TextRange.companion;
      // Start goes into the high 32 bits, end into the low 32 bits.
      return end & 0xffffffffL | (long) start << 32;
   }

   /**
    * Stores the raw bits of val1 in the high half and val2 in the low half; masking the low half
    * stops a negative float, such as -1.0f with bits 0xBF800000, from sign-extending into the high
    * half.
    */
   public static final long packFloats(float val1, float val2) {
      long high = Float.floatToRawIntBits(val1);
      return Float.floatToRawIntBits(val2) & 0xffffffffL | high << 32;
   }

   /**
    * Clamps both ends of a packed range into 0 to maxLength; for example, start 5 and end 20 with
    * maxLength 10 gives (5, 10). A range that needs no change is returned as the same long.
    */
   public static final long coerceTextRange(long range, int maxLength) {
      int companion = TextRange.companion;
      // The arithmetic shift is safe here because textRangeOf only packs non-negative values.
      int start = (int) (range >> 32);
      int coercedStart = Numbers.coerceIn(start, 0, maxLength);
      int end = (int) (0xffffffffL & range);
      int coercedEnd = Numbers.coerceIn(end, 0, maxLength);
      if (coercedStart == start && coercedEnd == end) {
         return range;
      }
      return textRangeOf(coercedStart, coercedEnd);
   }

   public static Snapshot currentSnapshot() {
      // Reads the thread-local snapshot, which may be null when none has been entered on this
      // thread.
      return SnapshotKt.threadSnapshot.get();
   }

   public static boolean hasAndroidAttribute(XmlPullParser parser, String name) {
      // Checks the Android resource namespace; an attribute that is present but empty still
      // counts, because only null means absent.
      return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
   }

   public static final boolean hasSpanOfType(Spanned spanned, Class type) {
      // Starting at -1 lets a span that begins at offset 0 count; nextSpanTransition returns
      // length when no span of the type starts or ends in range, so an empty Spanned returns
      // false.
      return spanned.nextSpanTransition(-1, spanned.length(), type) != spanned.length();
   }

   /**
    * Returns true only when both radii of every corner equal the top-left x radius, so a rect with
    * all radii zero counts; float == makes any NaN radius give false.
    */
   public static final boolean allCornersEqual(RoundRect rect) {
      float radius = CornerRadii.getX(rect.topLeftCornerRadius);
      long topLeft = rect.topLeftCornerRadius;
      if (radius == CornerRadii.getY(topLeft)) {
         float radius1 = CornerRadii.getX(topLeft);
         long topRight = rect.topRightCornerRadius;
         if (radius1 == CornerRadii.getX(topRight) && CornerRadii.getX(topLeft) == CornerRadii.getY(topRight)) {
            float radius2 = CornerRadii.getX(topLeft);
            long bottomRight = rect.bottomRightCornerRadius;
            if (radius2 == CornerRadii.getX(bottomRight) && CornerRadii.getX(topLeft) == CornerRadii.getY(bottomRight)) {
               float radius3 = CornerRadii.getX(topLeft);
               long bottomLeft = rect.bottomLeftCornerRadius;
               if (radius3 == CornerRadii.getX(bottomLeft) && CornerRadii.getX(topLeft) == CornerRadii.getY(bottomLeft)) {
                  return true;
               }
            }
         }
      }
      return false;
   }

   /**
    * Reuses the current snapshot when it is a global or nested snapshot whose ownerId matches
    * Numbers.nextId(), after dropping its observer; otherwise it takes and enters a new snapshot,
    * and the caller must later hand it to setSnapshotObserver.
    */
   public static Snapshot releaseSnapshot(Snapshot current) {
      if (current instanceof GlobalSnapshot) {
         GlobalSnapshot global = (GlobalSnapshot) current;
         if (global.ownerId == Numbers.nextId()) {
            global.writeObserver = null;
            return current;
         }
      }
      if (current instanceof NestedSnapshot) {
         NestedSnapshot nested = (NestedSnapshot) current;
         if (nested.ownerId == Numbers.nextId()) {
            nested.readObserver = null;
            return current;
         }
      }
      // The value returned by enter() is discarded, so the caller has to keep its own reference to
      // the prior snapshot in order to restore it.
      current = SnapshotKt.takeNewSnapshot(current, null, false);
      current.enter();
      return current;
   }

   /**
    * Does nothing unless focused; otherwise it works out a rect for the cursor, converts it
    * through the inner field's coordinates and asks the requester to scroll it into view.
    */
   public static void scrollCursorIntoView(TextFieldValue value, TextLayoutInput textLayoutInput, TextLayoutResultHolder textLayoutResult, LayoutCoordinates innerTextFieldCoordinates, BringIntoViewState bringIntoViewRequester, boolean isFocused, X86Filter offsetMapping) {
      if (!isFocused) {
         return;
      }
      // The cursor is placed at the selection end, not at the start, mapped into the transformed
      // text that the layout holds.
      int offset = TextRange.getEnd(value.selection);
      offset = offsetMapping.encodeAddress(offset);
      Rect cursorRect;
      // For example, with the text "abc" and the cursor at 3, no character sits at the offset, so
      // the box of index 2 is used instead.
      if (offset < textLayoutResult.value.layoutInput.text.length()) {
         cursorRect = textLayoutResult.getBoundingBox(offset);
      } else if (offset != 0) {
         offset--;
         cursorRect = textLayoutResult.getBoundingBox(offset);
      } else {
         // Empty text has no glyph to measure, so a rect one pixel wide is built from the low 32
         // bits of the packed constraints.
         Density density = textLayoutInput.density;
         WritingDirection layoutDirection = textLayoutInput.layoutDirection;
         long constraints = ConstraintsKt.packConstraints(textLayoutInput.style, density, layoutDirection);
         cursorRect = new Rect(0.0F, 0.0F, 1.0F, (int) (constraints & 0xffffffffL));
      }
      long position = innerTextFieldCoordinates.localPositionOf(Geometry.packOffset(cursorRect.left, cursorRect.top));
      Rect globalCursorRect = RectHelper.intersectRect(Geometry.packOffset(OffsetUtils.getX(position), OffsetUtils.getY(position)), ComposeUtils.packFloats(cursorRect.getWidth(), cursorRect.getHeight()));
      // The scroll is requested only while the requester's state still points back at this same
      // requester.
      if (RuntimeHelpers.equalsNullSafe((BringIntoViewState) bringIntoViewRequester.state.current.get(), bringIntoViewRequester)) {
         bringIntoViewRequester.requester.scrollTo(globalCursorRect);
      }
   }

   /**
    * Runs block while observer sees its snapshot reads; a null observer just runs block directly.
    */
   public static Object observeSnapshotReads(JobAction observer, Supplier block) {
      if (observer == null) {
         return block.get();
      }
      Snapshot snapshot = SnapshotKt.threadSnapshot.get();
      if (snapshot instanceof GlobalSnapshot) {
         GlobalSnapshot global = (GlobalSnapshot) snapshot;
         // A matching global snapshot is reused in place: the merged observers are installed, and
         // the finally block puts the previous ones back even if block throws.
         if (global.ownerId == Numbers.nextId()) {
            JobAction previousWrite = global.writeObserver;
            JobAction previousRead = global.readObserver;
            try {
               ((GlobalSnapshot) snapshot).writeObserver = SnapshotKt.mergeReadObserver(observer, previousWrite, true);
               ((GlobalSnapshot) snapshot).readObserver = SnapshotKt.mergeWriteObserver(null, previousRead);
               return block.get();
            } finally {
               global.writeObserver = previousWrite;
               global.readObserver = previousRead;
            }
         }
      }
      Snapshot newSnapshot;
      if (snapshot != null && !(snapshot instanceof MutableSnapshot)) {
         if (observer == null) {
            return block.get();
         }
         // A read-only snapshot gets a nested child, while a mutable snapshot or none gets a new
         // GlobalSnapshot; in both cases the new snapshot is entered, the previous one is restored
         // afterwards, and the new one is disposed in the outer finally block.
         newSnapshot = snapshot.takeNested(observer);
      } else {
         newSnapshot = new GlobalSnapshot(snapshot instanceof MutableSnapshot ? (MutableSnapshot) snapshot : null, observer, null, true, false);
      }
      Object result;
      try {
         Snapshot previous = newSnapshot.enter();
         try {
            result = block.get();
         } finally {
            Snapshot.restore(previous);
         }
      } finally {
         newSnapshot.dispose();
      }
      return result;
   }

   /**
    * Switches on the ordinal of WireFormat.FieldType and returns a boxed value read from the
    * stream; groups, embedded messages and enums throw IllegalArgumentException.
    */
   public static Object readFieldValue(com.google.protobuf.CodedInputStream reader, com.google.protobuf.WireFormat.FieldType fieldType, int fieldNumber) throws java.io.IOException {
      switch (fieldType.ordinal()) {
         case 0:
            return reader.readDouble();
         case 1:
            return reader.readFloat();
         case 2:
            return reader.readInt64();
         case 3:
            return reader.readUInt64();
         case 4:
            return reader.readInt32();
         case 5:
            return reader.readFixed64();
         case 6:
            return reader.readFixed32();
         case 7:
            return reader.readBool();
         case 8:
            // For this type, field number 1 reads bytes, field number 2 reads a string that must
            // be valid UTF-8, and any other number reads a plain string.
            return fieldNumber != 1 ? fieldNumber != 2 ? reader.readString() : reader.readStringRequireUtf8() : reader.readBytes();
         case 9:
            throw new IllegalArgumentException("readPrimitiveField() cannot handle nested groups.");
         case 10:
            throw new IllegalArgumentException("readPrimitiveField() cannot handle embedded messages.");
         case 11:
            return reader.readString();
         case 12:
            return reader.readUInt32();
         case 13:
            throw new IllegalArgumentException("readPrimitiveField() cannot handle enums.");
         case 14:
            return reader.readSFixed32();
         case 15:
            return reader.readSFixed64();
         case 16:
            return reader.readSInt32();
         case 17:
            return reader.readSInt64();
         default:
            throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
      }
   }

   /**
    * Pairs with releaseSnapshot: when the snapshot was reused, it writes observer back into the
    * matching field, and when a new one was taken, it restores original and disposes nested; a
    * reused snapshot of any other type throws IllegalStateException.
    */
   public static void setSnapshotObserver(Snapshot original, Snapshot nested, JobAction observer) {
      if (original == nested) {
         if (original instanceof GlobalSnapshot) {
            ((GlobalSnapshot) original).writeObserver = observer;
         } else {
            if (!(original instanceof NestedSnapshot)) {
               throw new IllegalStateException(("Non-transparent snapshot was reused: " + original).toString());
            }
            ((NestedSnapshot) original).readObserver = observer;
         }
      } else {
         Snapshot.restore(original);
         nested.dispose();
      }
   }
}
