/*
 * Returns the current window bounds in pixels from WindowMetrics; getCurrentWindowMetrics exists
 * only from API 30, so callers must check the API level first.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowManager;
import android.view.WindowMetrics;

public abstract class WindowBoundsUtil {
    public static Rect currentBounds(WindowManager windowManager) {
        WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();
        return currentWindowMetrics.getBounds();
    }
}
