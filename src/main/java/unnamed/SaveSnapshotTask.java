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
        String str = this.displayName;
        CameraXService cameraXService2 = CameraXService.instance;
        Bitmap bitmap3 = null;
        OutputStream outputStream = null;
        Uri insert = null;
        try {
            contentValues.put("orientation", Integer.valueOf(0));
            boolean sessionLandscape = cameraXService.sessionLandscape;
            boolean isLandscape = bitmap.getWidth() > bitmap.getHeight();
            if ((cameraXService.cameraXDual || cameraXService.secondCamera)
                    && CameraXService.glCaptureRotation && !sessionLandscape && !isLandscape) {
                Matrix matrix = new Matrix();
                matrix.postRotate(-90.0f);
                bitmap3 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                cameraXService.log("DUAL_WEAR_GL_CAPTURE_ROTATION: source=" + bitmap.getWidth() + "" + bitmap.getHeight() + " output=" + bitmap3.getWidth() + "" + bitmap3.getHeight() + " angle=-90 session=" + CameraXService.formatSession(cameraXService.session) + " cameraXDual=" + cameraXService.cameraXDual + " secondCamera=" + cameraXService.secondCamera);
            } else if (!sessionLandscape && isLandscape) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90.0f);
                bitmap3 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                cameraXService.log("GL snapshot ROTATED: source=" + bitmap.getWidth() + "" + bitmap.getHeight() + " output=" + bitmap3.getWidth() + "" + bitmap3.getHeight() + " rotation=90");
            } else if (cameraXService.sessionLandscape && bitmap.getHeight() > bitmap.getWidth()) {
                Matrix matrix = new Matrix();
                matrix.postRotate(-90.0f);
                bitmap3 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                cameraXService.log("GL snapshot ROTATED: source=" + bitmap.getWidth() + "" + bitmap.getHeight() + " output=" + bitmap3.getWidth() + "" + bitmap3.getHeight() + " rotation=-90");
            } else {
                cameraXService.log("GL snapshot rotation OK: bitmap=" + bitmap.getWidth() + "" + bitmap.getHeight() + " sessionLandscape=" + cameraXService.sessionLandscape);
                bitmap3 = bitmap;
            }
            insert = cameraXService.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (insert == null) {
                throw new IOException("MediaStore insert returned null");
            }
            outputStream = cameraXService.getContentResolver().openOutputStream(insert, "");
            if (outputStream == null) {
                throw new IOException("openOutputStream returned null");
            }
            boolean compressed = bitmap3.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            if (!compressed) {
                throw new IOException("Bitmap.compress returned false");
            }
            boolean isBurst = cameraXService.captureState == 40 || cameraXService.captureState == 50 || cameraXService.captureState == 55;
            if (!isBurst) {
                cameraXService.showMessage(str.concat(" saved"));
            }
            cameraXService.savedCount++;
            cameraXService.refreshSavedCount();
            cameraXService.recordSavedFile(str);
            cameraXService.log("SNAP_SAVE_SUCCESS: file=" + str + " size=" + bitmap3.getWidth() + "" + bitmap3.getHeight());
            cameraXService.notifyStatus("snapshot saved");
        } catch (Throwable th) {
            cameraXService.logError("saveSnapshotBitmap failed: " + Log.getStackTraceString(th));
            if (insert != null) {
                try {
                    cameraXService.getContentResolver().delete(insert, null, null);
                } catch (Throwable th2) {
                    cameraXService.logError("saveSnapshotBitmap: failed deleting incomplete image: " + th2);
                }
            }
            cameraXService.notifyStatus("snapshot save failed");
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (final Throwable th3) {
                }
            }
            try {
                if (!(bitmap3 == bitmap || bitmap3 == null || bitmap3.isRecycled())) {
                    bitmap3.recycle();
                }
            } catch (final Throwable th4) {
            }
            try {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (final Throwable th5) {
            }
        }
    }
}
