/*
 * Reads the current preview frame, crops it with the stored centre and zoom values through
 * cropForAi, and delivers the crop through onAiSnapshotReady. Every failure path logs, recycles
 * whichever bitmaps this task still holds, and reports through onAiSnapshotFailed instead.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.camera.view.PreviewView;

import com.selvitro.BVRUltimate.CameraXService;

// Takes a bitmap of the camera preview, crops it to the requested region and hands the result to the service.
public final class AiBitmapSnapshotTask implements Runnable {
    public final CameraXService service;
    public final float cropX;
    public final float cropY;
    public final float zoom;

    public AiBitmapSnapshotTask(CameraXService service, float cropX, float cropY, float zoom) {
        this.service = service;
        this.cropX = cropX;
        this.cropY = cropY;
        this.zoom = zoom;
    }

    @Override
    public final void run() {
        CameraXService svc = service;
        float cropX2 = cropX;
        float cropY2 = cropY;
        float zoom2 = zoom;
        CameraXService current = CameraXService.instance;
        Bitmap bitmap = null;
        Bitmap cropped = null;
        try {
            // The primary preview view is preferred, and the fallback is used only when the
            // primary is null.
            PreviewView pv = svc.previewView;
            if (pv == null) {
                pv = svc.fallbackPreviewView;
            }
            if (pv == null) {
                svc.logWarning("AI_BITMAP_SNAPSHOT: no PreviewView available");
                svc.onAiSnapshotFailed("AI bitmap snapshot no PreviewView");
                return;
            }
            // A null bitmap and a recycled bitmap both count as failure, so no crop is tried on an
            // unreadable frame.
            bitmap = pv.getBitmap();
            if (bitmap == null || bitmap.isRecycled()) {
                svc.logWarning("AI_BITMAP_SNAPSHOT: PreviewView.getBitmap returned null/recycled");
                svc.onAiSnapshotFailed("AI bitmap snapshot null");
                return;
            }
            svc.logInfo("AI_BITMAP_RECEIVED_WIDE: size=" + bitmap.getWidth() + "x" + bitmap.getHeight() + " crop=" + cropX2 + "," + cropY2 + "," + zoom2);
            // The result may be the same object as the source, so the recycle below checks
            // identity and never recycles the delivered bitmap.
            cropped = svc.cropForAi(bitmap, cropX2, cropY2, zoom2);
            if (cropped == null || cropped.isRecycled()) {
                svc.logWarning("AI_BITMAP_SNAPSHOT: crop failed");
                // On crop failure the wide source is still held here, so it is recycled before the
                // failure is reported.
                if (!bitmap.isRecycled()) bitmap.recycle();
                svc.onAiSnapshotFailed("AI bitmap crop failed");
                return;
            }
            svc.logInfo("AI_BITMAP_CROPPED: source=" + bitmap.getWidth() + "x" + bitmap.getHeight() + " result=" + cropped.getWidth() + "x" + cropped.getHeight() + " cx=" + cropX2 + " cy=" + cropY2 + " zoom=" + zoom2);
            if (cropped != bitmap && !bitmap.isRecycled()) bitmap.recycle();
            // If onAiSnapshotReady throws, the catch below recycles the cropped bitmap as well.
            svc.onAiSnapshotReady(cropped);
        } catch (Throwable e) {
            ErrorReporter.appendStackTrace(e, new StringBuilder("captureAiSnapshotFromPreview failed: "), svc);
            try {
                // Each recycle sits in its own try, so a failure in one still lets the other run
                // and the failure callback fire.
                if (cropped != null && !cropped.isRecycled()) cropped.recycle();
            } catch (Throwable ignored) {}
            try {
                if (bitmap != null && bitmap != cropped && !bitmap.isRecycled()) bitmap.recycle();
            } catch (Throwable ignored) {}
            svc.onAiSnapshotFailed("AI bitmap snapshot exception");
        }
    }
}
