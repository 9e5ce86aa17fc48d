package unnamed;

import android.graphics.Bitmap;

import com.selvitro.BVRUltimate.MainService;

/**
 * Saves the copy of an unknown face's frame on the worker thread, then lets the next save start.
 */
public final class BitmapSaveTask2 implements Runnable {
    public final FaceDetectionSuccessListener listener;
    public final Bitmap bitmap;

    public BitmapSaveTask2(FaceDetectionSuccessListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        MainService service = this.listener.owner.service;
        try {
            service.saveBitmap(this.bitmap);
        } finally {
            this.bitmap.recycle();
            service.isSaving.set(false);
        }
    }
}
