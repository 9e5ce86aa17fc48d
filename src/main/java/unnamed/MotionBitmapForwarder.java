/*
 * Receives drawn bitmaps from a motion pipeline, logs their size and rotation, and passes them
 * unchanged to the camera service.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * Forwards motion bitmaps to the service.
 */
public final class MotionBitmapForwarder implements BitmapDrawer {

    public final CameraXService service;

    public MotionBitmapForwarder(CameraXService service) {
        this.service = service;
    }

    @Override
    public final void draw(Bitmap bitmap, int rotationDegrees, int imgWidth, int imgHeight) {
        // The bitmap is read for logging, so a null bitmap throws before reaching the service.
        service.log("MotionBitmapListener callback fired in service bmp=" + bitmap.getWidth() + "x" + bitmap.getHeight() + " rot=" + rotationDegrees);
        service.handleMotionBitmap(bitmap, rotationDegrees, imgWidth, imgHeight);
    }
}
