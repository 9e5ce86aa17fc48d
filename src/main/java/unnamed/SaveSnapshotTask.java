/*
 * Saves one snapshot bitmap as a JPEG in the shared image store, on the thread that runs it. It
 * first decides whether to rotate the pixels so the image matches the session orientation. It then
 * inserts a store entry, writes the compressed bytes, and updates the service's counters, file
 * record and status. On any failure it removes the half-written entry and reports the failure. The
 * task owns the source bitmap and recycles it in every case, so callers must not use it afterward.
 */
package unnamed;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

import java.io.IOException;
import java.io.OutputStream;

public final class SaveSnapshotTask implements Runnable {
    public final CameraXService service;
    public final Bitmap bitmap;
    public final ContentValues values;
    public final String displayName;

    public SaveSnapshotTask(CameraXService service, Bitmap bitmap, ContentValues values, String displayName) {
        this.service = service;
        this.bitmap = bitmap;
        this.values = values;
        this.displayName = displayName;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = this.service;
        Bitmap bitmap = this.bitmap;
        ContentValues contentValues = this.values;
        String displayName = this.displayName;
        Bitmap outputBitmap = null;
        OutputStream outputStream = null;
        Uri uri = null;
        try {
            // The orientation tag is set to 0 because any needed rotation is applied to the pixels
            // themselves.
            contentValues.put("orientation", Integer.valueOf(0));
            boolean sessionLandscape = cameraXService.sessionLandscape;
            boolean isLandscape = bitmap.getWidth() > bitmap.getHeight();
            // In dual or second-camera mode with capture rotation on, a portrait bitmap in a
            // portrait session is turned -90 degrees, for example 1080x1920 into 1920x1080.
            if ((cameraXService.cameraXDual || cameraXService.secondCamera)
                    && CameraXService.glCaptureRotation && !sessionLandscape && !isLandscape) {
                Matrix matrix = new Matrix();
                matrix.postRotate(-90.0f);
                outputBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                cameraXService.log("DUAL_WEAR_GL_CAPTURE_ROTATION: source=" + bitmap.getWidth() + "" + bitmap.getHeight() + " output=" + outputBitmap.getWidth() + "" + outputBitmap.getHeight() + " angle=-90 session=" + CameraXService.formatSession(cameraXService.session) + " cameraXDual=" + cameraXService.cameraXDual + " secondCamera=" + cameraXService.secondCamera);
            } else if (!sessionLandscape && isLandscape) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90.0f);
                outputBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                cameraXService.log("GL snapshot ROTATED: source=" + bitmap.getWidth() + "" + bitmap.getHeight() + " output=" + outputBitmap.getWidth() + "" + outputBitmap.getHeight() + " rotation=90");
            } else if (cameraXService.sessionLandscape && bitmap.getHeight() > bitmap.getWidth()) {
                Matrix matrix = new Matrix();
                matrix.postRotate(-90.0f);
                outputBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                cameraXService.log("GL snapshot ROTATED: source=" + bitmap.getWidth() + "" + bitmap.getHeight() + " output=" + outputBitmap.getWidth() + "" + outputBitmap.getHeight() + " rotation=-90");
            } else {
                cameraXService.log("GL snapshot rotation OK: bitmap=" + bitmap.getWidth() + "" + bitmap.getHeight() + " sessionLandscape=" + cameraXService.sessionLandscape);
                // With no rotation the output is the source itself, which the cleanup compares
                // against so it does not treat the source as a separate copy.
                outputBitmap = bitmap;
            }
            // The entry exists before any bytes are written, so a later failure leaves a row for
            // the catch block to delete.
            uri = cameraXService.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri == null) {
                throw new IOException("MediaStore insert returned null");
            }
            outputStream = cameraXService.getContentResolver().openOutputStream(uri, "w");
            if (outputStream == null) {
                throw new IOException("openOutputStream returned null");
            }
            // Quality 100 is the highest JPEG setting, and the stream is flushed before the result
            // is checked, but a false result still fails the save.
            boolean compressed = outputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            if (!compressed) {
                throw new IOException("Bitmap.compress returned false");
            }
            // For captureState values 40, 50 and 55 the saved message is skipped, while the count,
            // file record and status are still updated.
            boolean isBurst = cameraXService.captureState == 40 || cameraXService.captureState == 50 || cameraXService.captureState == 55;
            if (!isBurst) {
                cameraXService.showMessage(displayName.concat(" saved"));
            }
            cameraXService.savedCount++;
            cameraXService.refreshSavedCount();
            cameraXService.recordSavedFile(displayName);
            cameraXService.log("SNAP_SAVE_SUCCESS: file=" + displayName + " size=" + outputBitmap.getWidth() + "" + outputBitmap.getHeight());
            cameraXService.notifyStatus("snapshot saved");
        } catch (Throwable th) {
            cameraXService.logError("saveSnapshotBitmap failed: " + Log.getStackTraceString(th));
            // A null uri means nothing was inserted, so there is nothing to delete.
            if (uri != null) {
                try {
                    cameraXService.getContentResolver().delete(uri, null, null);
                } catch (Throwable deleteError) {
                    cameraXService.logError("saveSnapshotBitmap: failed deleting incomplete image: " + deleteError);
                }
            }
            cameraXService.notifyStatus("snapshot save failed");
        } finally {
            // Each cleanup step has its own try, so a failure closing the stream cannot stop the
            // bitmaps from being recycled.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (final Throwable ignored) {
                }
            }
            try {
                // Only a separate rotated copy is recycled here, and the source is handled in the
                // next step.
                if (!(outputBitmap == bitmap || outputBitmap == null || outputBitmap.isRecycled())) {
                    outputBitmap.recycle();
                }
            } catch (final Throwable ignored) {
            }
            try {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (final Throwable ignored) {
            }
        }
    }
}
