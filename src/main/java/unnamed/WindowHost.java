/*
 * Passes an Android Window to ScrollableStateCompanion and adds nothing more.
 */
package unnamed;

import android.view.Window;

public final class WindowHost extends ScrollableStateCompanion {
    public WindowHost(Window window) {
        super(window);
    }
}
