package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

/**
 * Bitmap decoding options that only exist from API 26.
 */
public abstract class BitmapOptionsHelper {

    public static void setColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }
}
