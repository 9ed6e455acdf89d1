/*
 * Static helper returning a View's unique drawing id from getUniqueDrawingId.
 */
package unnamed;

import android.view.View;

public abstract class ViewUtils {
    public static final long drawingIdOf(View view) {
        return view.getUniqueDrawingId();
    }
}
