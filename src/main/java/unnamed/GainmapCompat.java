/*
 * Reports whether a bitmap carries a gainmap by delegating to Bitmap.hasGainmap.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class GainmapCompat {
    public static boolean hasGainmap(Bitmap bitmap) {
        return bitmap.hasGainmap();
    }
}
