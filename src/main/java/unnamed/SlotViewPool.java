/*
 * Hands out RippleHostView children to ripple owners, keeping a two-way map between owner and view
 * and at most five views. A view taken over for a new owner is first detached: the old owner's
 * host view is reset, both map entries are removed and the view's ripple is disposed. The group
 * measures to zero, lays out nothing and ignores layout requests, so it takes no space in its
 * parent.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.rcmiku.payload.dumper.compose.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class SlotViewPool extends ViewGroup {
   public final int maxPoolSize;
   public final ArrayList activeViews;
   public final ArrayList recycledViews;
   public final ScrollableStateCompanion mapping;
   public int nextIndex;

   public SlotViewPool(Context context) {
      super(context);
      this.maxPoolSize = 5;
      this.activeViews = new ArrayList();
      this.recycledViews = new ArrayList();
      this.mapping = new ScrollableStateCompanion(19);
      this.setClipChildren(false);
      RippleHostView hostView = new RippleHostView(context);
      this.addView(hostView);
      this.activeViews.add(hostView);
      // The first view also starts in the recycled list, so the first request takes it without
      // creating another.
      this.recycledViews.add(hostView);
      this.nextIndex = 1;
      this.setTag(R.id.hide_in_inspector_tag, true);
   }

   public final RippleHostView getViewFor(RippleOwner viewData) {
      ScrollableStateCompanion mapping = this.mapping;
      // An owner that already has a view gets that same view back.
      RippleHostView existing = (RippleHostView) ((LinkedHashMap) mapping.primary).get(viewData);
      if (existing != null) {
         return existing;
      }
      ArrayList recycled = this.recycledViews;
      RuntimeHelpers.checkParameterNotNull(recycled, "<this>");
      // Recycled views are taken first, from the front of the list, and taking one does not
      // advance nextIndex.
      RippleHostView hostView = (RippleHostView) (recycled.isEmpty() ? null : recycled.remove(0));
      LinkedHashMap forwardMapping = (LinkedHashMap) mapping.primary;
      LinkedHashMap reverseMapping = (LinkedHashMap) mapping.secondary;

      if (hostView == null) {
         int nextIndex = this.nextIndex;
         ArrayList activeViews = this.activeViews;
         // lastIndex is size minus one, so a new view is created while nextIndex points past the
         // existing views. For example, with one view and nextIndex 1, the second view is created.
         if (nextIndex > CollectionUtils.lastIndex(activeViews)) {
            hostView = new RippleHostView(this.getContext());
            this.addView(hostView);
            activeViews.add(hostView);
         } else {
            // Pool is full: take over the next view in round-robin order
            hostView = (RippleHostView) activeViews.get(this.nextIndex);
            // The reverse map gives the view's current owner, if any, so both directions can be
            // cleared before reuse.
            RippleOwner oldViewData = (RippleOwner) reverseMapping.get(hostView);
            if (oldViewData != null) {
               oldViewData.resetHostView();
               RippleHostView oldView = (RippleHostView) forwardMapping.get(oldViewData);
               if (oldView != null) {
                  reverseMapping.remove(oldView);
               }
               forwardMapping.remove(oldViewData);
               hostView.disposeRipple();
            }
         }

         // nextIndex cycles 1, 2, 3, 4, then 0. After the fifth view (index 4) it wraps to 0, so
         // the sixth new owner takes over view 0.
         int next = this.nextIndex;
         if (next < this.maxPoolSize - 1) {
            next++;
            this.nextIndex = next;
         } else {
            this.nextIndex = 0;
         }
      }

      // Both directions are written so later lookups by owner or by view agree.
      forwardMapping.put(viewData, hostView);
      reverseMapping.put(hostView, viewData);
      return hostView;
   }

   @Override
   public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Always reports a 0 by 0 size regardless of the given specs.
      this.setMeasuredDimension(0, 0);
   }

   @Override
   public final void requestLayout() {
   }
}
