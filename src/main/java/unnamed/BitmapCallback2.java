package unnamed;

import android.graphics.Bitmap;

/**
 * Told by a camera surface when its first real frame is drawn, when it hands over a bitmap, and
 * when its status changes.
 */
public interface BitmapCallback2 {

    void onFirstFrame();

    void onBitmap(Bitmap bitmap);

    void onStatus(int pts, String status);
}
