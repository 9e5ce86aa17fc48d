/*
 * Applies a captured snapshot to CameraMapFragment only if it still belongs to the current
 * preview. When the preview runs, the generation matches and the view exists, it shows the bitmap,
 * schedules a resize, hides the placeholder, updates the status and passes the frame to analysis.
 * In every other case the bitmap is recycled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class SnapshotUpdateRunnable implements Runnable {
    public final CameraMapFragment target;
    public final int generation;
    public final Bitmap bitmap;

    public SnapshotUpdateRunnable(CameraMapFragment target, int generation, Bitmap bitmap) {
        this.target = target;
        this.generation = generation;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        CameraMapFragment target = this.target;
        int generation = this.generation;
        Bitmap bitmap = this.bitmap;
        // The generation check drops late frames from an earlier preview; a bitmap tagged 3 that
        // arrives after previewGeneration became 4 is recycled instead of shown.
        if (target.previewRunning && generation == target.previewGeneration) {
            ImageView snapshotView = target.snapshotView;
            if (snapshotView != null) {
                snapshotView.setImageBitmap(bitmap);
                target.schedulePreviewResize();
                target.placeholderText.setVisibility(View.GONE);
                TextView statusText = target.statusText;
                BvrObjectDetector detector = target.detector;
                // The status text ends with "initializing" until a detector exists and reports
                // ready.
                statusText.setText("Snapshot updates \u00b7 Object detection "
                        .concat(detector != null && detector.isReady() ? "" : "initializing"));
                // On this path the bitmap stays alive, because it is now shown in the view and
                // passed, with its size, to analyzeFrame.
                target.analyzeFrame(bitmap, generation, bitmap.getWidth(), bitmap.getHeight());
                return;
            }
        }
        // Stale snapshot or no view to show it in: release the bitmap.
        bitmap.recycle();
    }
}
