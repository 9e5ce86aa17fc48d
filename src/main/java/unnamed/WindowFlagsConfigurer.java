/*
 * Sets a window's display cutout mode to 1 through DisplayCutoutHelper; the window must be
 * non-null, since getClass is called on it first.
 */
package unnamed;

import android.view.Window;
import android.view.WindowManager;

public class WindowFlagsConfigurer extends WindowConfigurer {
    @Override
    public void configure(Window window) {
        window.getClass();
        WindowManager.LayoutParams attrs = window.getAttributes();
        DisplayCutoutHelper.setLayoutInDisplayCutoutMode(attrs, 1);
    }
}
