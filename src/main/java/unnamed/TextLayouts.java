/*
 * Thin helpers over Android's BoringLayout: one builds a layout from the given parameters, and the
 * other returns boring metrics for a text.
 */
package unnamed;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class TextLayouts {
   public static final BoringLayout createBoringLayout(CharSequence text, TextPaint paint, int width, Layout.Alignment alignment, float spacingMultiplier, float spacingAddition, BoringLayout.Metrics metrics, boolean includePadding, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
      return new BoringLayout(text, paint, width, alignment, spacingMultiplier, spacingAddition, metrics, includePadding, ellipsize, ellipsizedWidth);
   }

   public static final BoringLayout.Metrics boringMetrics(CharSequence text, TextPaint paint, TextDirectionHeuristic heuristic) {
      // Text that the heuristic judges right-to-left over its whole length yields null without
      // measuring; otherwise BoringLayout.isBoring decides, and it returns null for text that is
      // not boring.
      return !heuristic.isRtl(text, 0, text.length()) ? BoringLayout.isBoring(text, paint, (BoringLayout.Metrics) null) : null;
   }
}
