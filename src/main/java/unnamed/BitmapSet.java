/*
 * Mutable holder of four public Bitmap fields, each null until a caller assigns it.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapSet {
    public Bitmap first;
    public Bitmap second;
    public Bitmap third;
    public Bitmap fourth;
}
