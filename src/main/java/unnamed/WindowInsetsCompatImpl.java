/*
 * Adds nothing to Api30WindowInsets; it only passes the compat wrapper and the platform insets to
 * that constructor.
 */
package unnamed;

import android.view.WindowInsets;
import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsCompatImpl extends Api30WindowInsets {
    public WindowInsetsCompatImpl(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }
}
