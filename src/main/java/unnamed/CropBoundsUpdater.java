/*
 * Fits the video's output size inside the player view, centered, passes the resulting rectangle to
 * the crop overlay, resets the crop to cover it and refreshes the size text. Until the view is
 * laid out and both output dimensions are positive, it reposts a retry after 100 ms instead.
 */
package unnamed;

import android.graphics.RectF;

import com.selvitro.BVRUltimate.gallery.VideoCropActivity;
import com.selvitro.BVRUltimate.gallery.VideoCropOverlayView;

public final class CropBoundsUpdater implements Runnable {
    public final VideoCropActivity activity;

    public CropBoundsUpdater(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VideoCropActivity activity = this.activity;
        int availableWidth = activity.playerView.getWidth();
        int availableHeight = activity.playerView.getHeight();

        // Retry later until the view is laid out and the video size is known
        if (availableWidth <= 0 || availableHeight <= 0 || activity.outputWidth <= 0 || activity.outputHeight <= 0) {
            // The retry is posted through playerView, so it runs on that view's thread once the
            // delay passes.
            activity.playerView.postDelayed(new CropBoundsRetryRunnable(activity), 100L);
            return;
        }

        float sourceAspect = (float) activity.outputWidth / (float) activity.outputHeight;
        float availableAspect = (float) availableWidth / (float) availableHeight;

        float videoWidth;
        float videoHeight;

        // Example: 1920x1080 output in a 1000x1000 view gives aspect 1.78 against 1.0, so the
        // video is 1000 wide, 562.5 tall and starts 218.75 from the top.
        if (sourceAspect > availableAspect) {
            // Video is wider than the available space — fit to width
            videoWidth  = availableWidth;
            videoHeight = availableWidth / sourceAspect;
        } else {
            // Otherwise fit to height
            videoWidth  = availableHeight * sourceAspect;
            videoHeight = availableHeight;
        }

        float videoLeft = (availableWidth  - videoWidth)  * 0.5f;
        float videoTop  = (availableHeight - videoHeight) * 0.5f;

        RectF videoBounds = new RectF(
                videoLeft,
                videoTop,
                videoLeft + videoWidth,
                videoTop  + videoHeight
        );

        activity.cropOverlay.setVideoBounds(videoBounds);

        // Start with full-video crop (maximum selection)
        VideoCropOverlayView overlay = activity.cropOverlay;
        overlay.cropRect.set(overlay.videoBounds);
        overlay.aspectRatio = 0.0f;
        overlay.invalidate();

        activity.updateSizeText();
    }
}
