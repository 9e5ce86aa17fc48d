/*
 * Defines a callback that draws a bitmap at an x, y position with a given size.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapDrawer {
    void draw(Bitmap bitmap, int x, int y, int size);
}
