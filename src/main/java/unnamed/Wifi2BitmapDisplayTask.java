package unnamed;

import android.graphics.Bitmap;

import com.selvitro.BVRUltimate.MainActivitywifi2;

/** Parent unit: shows a received frame in the preview image. */
public final class Wifi2BitmapDisplayTask implements Runnable {
    public final MainActivitywifi2 activity;
    public final Bitmap bitmap;

    public Wifi2BitmapDisplayTask(MainActivitywifi2 activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (activity.previewImage != null) {
            activity.previewImage.setImageBitmap(bitmap);
        }
    }
}
