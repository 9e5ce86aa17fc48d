package unnamed;

import android.graphics.Bitmap;

import com.selvitro.BVRUltimate.MainService;

/**
 * Makes a decoded WebRTC frame the service's current frame on its frame thread; with no bitmap
 * given, the service's last WebRTC frame is used. releaseGate opens the frame gate afterwards.
 */
public final class FrameBitmapTask implements Runnable {
    public final Bitmap bitmap;
    public final MainService service;
    public final boolean releaseGate;

    public FrameBitmapTask(Bitmap bitmap, MainService service, boolean releaseGate) {
        this.bitmap = bitmap;
        this.service = service;
        this.releaseGate = releaseGate;
    }

    @Override
    public final void run() {
        try {
            Bitmap frame = bitmap != null ? bitmap : service.lastFrameBitmap;
            if (frame != null && !frame.isRecycled()) {
                service.updateBitmap(frame);
            }
        } catch (Throwable t) {
            service.logError(ErrorText.describe("FrameBitmapTask::", t));
        } finally {
            if (releaseGate) {
                service.frameBusy.set(false);
            }
        }
    }
}
