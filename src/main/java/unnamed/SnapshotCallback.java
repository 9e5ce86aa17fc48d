/*
 * Handles each GL snapshot result for the service. When the service's wearOsActive flag is off,
 * the frame is dropped. Otherwise portrait frames are rotated by -90 degrees, and the frame is
 * resized through the service. The result is swapped into wearOsBitmap and passed to
 * onWearOsBitmap. On each exit path, every intermediate bitmap that is not the service's current
 * one is recycled. Errors are logged with their stack trace, and snapshotInProgress is cleared
 * after success, after a failure inside the handler, and in onError.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

public final class SnapshotCallback implements SnapshotCallback2 {
    public final CameraXService service;

    public SnapshotCallback(CameraXService service) {
        this.service = service;
    }

    @Override
    public final void onSnapshot(Bitmap bitmap) {
        Bitmap rotated = null;
        Bitmap resized = null;
        try {
            try {
                if (!this.service.wearOsActive) {
                    recycleIfUnused(bitmap);
                    return;
                }
                // A recycled bitmap cannot be read, so it is logged and dropped.
                if (bitmap.isRecycled()) {
                    this.service.log("WearOS GL snapshot: invalid bitmap");
                    recycleIfUnused(bitmap);
                    return;
                }
                this.service.log("WearOS GL snapshot: raw=" + bitmap.getWidth() + "x" + bitmap.getHeight() + " sessionLandscape=" + this.service.sessionLandscape);
                Bitmap input;
                if (this.service.sessionLandscape) {
                    this.service.log("WearOS GL landscape: no extra rotation");
                    input = bitmap;
                } else {
                    Matrix matrix = new Matrix();
                    // Width and height swap, so a 480x640 raw frame comes out 640x480.
                    matrix.postRotate(-90.0f);
                    rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    input = rotated;
                    this.service.log("WearOS GL portrait correction: from=" + bitmap.getWidth() + "x" + bitmap.getHeight() + " to=" + rotated.getWidth() + "x" + rotated.getHeight() + " rotation=90");
                }
                resized = this.service.resizeForWearOs(input);
                // A null or recycled result aborts the snapshot. Each bitmap is offered for
                // recycling, but recycleIfUnused skips whichever one is currently the service's
                // bitmap.
                if (resized == null || resized.isRecycled()) {
                    this.service.log("WearOS GL resize failed");
                    recycleIfUnused(rotated);
                    recycleIfUnused(resized);
                    recycleIfUnused(bitmap);
                    return;
                }
                CameraXService cameraXService = this.service;
                Bitmap previous = cameraXService.wearOsBitmap;
                cameraXService.wearOsBitmap = resized;
                Bitmap output = resized;
                // From here on the resized bitmap belongs to the service.
                resized = null;
                // The old bitmap is recycled only if it is a different object. This keeps a bitmap
                // that the resize returned unchanged from being freed while still in use.
                if (previous != null && previous != output && !previous.isRecycled()) {
                    previous.recycle();
                }
                this.service.log("WearOS bitmap: raw=" + bitmap.getWidth() + "x" + bitmap.getHeight() + " output=" + this.service.wearOsBitmap.getWidth() + "x" + this.service.wearOsBitmap.getHeight() + " source=GL sessionLandscape=" + this.service.sessionLandscape);
                this.service.onWearOsBitmap(this.service.wearOsBitmap);
                // These are freed after the callback. If the resize returned one of them itself,
                // it is now the service bitmap and is kept.
                recycleIfUnused(rotated);
                recycleIfUnused(bitmap);
            } catch (Throwable th) {
                try {
                    CameraXService cameraXService = this.service;
                    String stackTraceString = Log.getStackTraceString(th);
                    cameraXService.logError("WearOS GL snapshot callback failed: " + stackTraceString);
                } finally {
                    recycleIfUnused(rotated);
                    // resized is null here once ownership has passed to the service, so only a
                    // bitmap the service never took is recycled.
                    recycleIfUnused(resized);
                    recycleIfUnused(bitmap);
                }
            }
        } finally {
            // Runs after every return and every exception in the body, so the next snapshot can
            // start.
            this.service.snapshotInProgress.set(false);
        }
    }

    @Override
    public final void onError(Throwable error) {
        CameraXService cameraXService = this.service;
        String stackTraceString = Log.getStackTraceString(error);
        cameraXService.logError("WearOS GL snapshot failed: " + stackTraceString);
        // Clears the flag as onSnapshot's finally does, so a failed capture does not block later
        // snapshots.
        cameraXService.snapshotInProgress.set(false);
    }

    // Recycles the bitmap unless it is the service's current WearOS bitmap; failures are ignored.
    private void recycleIfUnused(Bitmap candidate) {
        try {
            if (candidate != null && candidate != this.service.wearOsBitmap && !candidate.isRecycled()) {
                candidate.recycle();
            }
        } catch (Throwable ignored) {
        }
    }
}
