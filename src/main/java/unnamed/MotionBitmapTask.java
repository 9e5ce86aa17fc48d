/*
 * Delivers one motion bitmap to a BitmapDrawer together with the processor's current rotation,
 * normalised to 0–359 degrees. If reading the rotation fails, a warning is logged and 0 is used.
 * If drawing fails, an error is logged, the bitmap is recycled and, unless the processor is
 * released, its motionFailed flag is set. The processor's motionBitmapBusy flag is cleared in
 * every case, as the last step.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MotionBitmapTask implements Runnable {
    public final SurfaceProcessorImpl processor;
    public final BitmapDrawer drawer;
    public final Bitmap bitmap;
    public final int frameWidth;
    public final int frameHeight;

    public MotionBitmapTask(SurfaceProcessorImpl processor, BitmapDrawer drawer, Bitmap bitmap, int frameWidth, int frameHeight) {
        this.processor = processor;
        this.drawer = drawer;
        this.bitmap = bitmap;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    @Override
    public final void run() {
        BitmapDrawer drawer = this.drawer;
        Bitmap bitmap = this.bitmap;
        int frameWidth = this.frameWidth;
        int frameHeight = this.frameHeight;
        SurfaceProcessorImpl processor = this.processor;
        AtomicBoolean busy = processor.motionBitmapBusy;
        try {
            try {
                int rotation = 0;
                try {
                    OrientationInfo orientationInfo = processor.orientationInfo;
                    if (orientationInfo != null) {
                        // Java's % keeps the sign of the dividend, so -90 stays -90 and then
                        // becomes 270, while 450 becomes 90.
                        rotation = orientationInfo.rotationDegrees % 360;
                        if (rotation < 0) {
                            rotation += 360;
                        }
                    }
                } catch (Throwable th) {
                    Log.w("SurfaceProcessorImpl", "Failed getting ML rotation", th);
                }
                drawer.draw(bitmap, rotation, frameWidth, frameHeight);
            } catch (Throwable th2) {
                Log.e("SurfaceProcessorImpl", "MotionBitmapListener failed", th2);
                SurfaceProcessorImpl.recycleBitmap(bitmap);
                if (!processor.released) {
                    processor.motionFailed.set(true);
                }
            }
        } finally {
            // This runs in finally, so busy is reset even when the drawer throws.
            busy.set(false);
        }
    }
}
