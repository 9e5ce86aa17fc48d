/*
 * Returns a display's full physical size, using DisplaySizeApi31 on API 31 and later and
 * Display.getRealSize on older releases.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.util.Size;
import android.view.Display;

public abstract class DisplayUtils {

    public static final Size getDisplaySize(Context context, Display display) {
        // Acts as a null check: a null display throws NullPointerException before either branch
        // runs.
        display.getClass();
        
        if ((android.os.Build.VERSION.SDK_INT >= 31)) {
            return DisplaySizeApi31.getSize(context, display);
        } else {
            Point point = new Point();
            display.getRealSize(point);
            return new Size(point.x, point.y);
        }
    }
}
