/*
 * Writes the given cutout mode into a window's layout parameters; it does not apply them to a
 * window.
 */
package unnamed;

import android.view.WindowManager;

public final class DisplayCutoutHelper {

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams lp, int mode) {
        lp.layoutInDisplayCutoutMode = mode;
    }

}
