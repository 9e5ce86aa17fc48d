package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.VideoCropOverlayView;
import com.selvitro.BVRUltimate.gallery.VideoCropActivity;

/**
 * Back to the whole frame, with a free ratio.
 */
public final class ResetCropClickListener implements View.OnClickListener {
    public final VideoCropActivity activity;

    public ResetCropClickListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoCropOverlayView overlay = activity.cropOverlay;
        overlay.aspectRatio = 0.0f;
        overlay.cropRect.set(overlay.videoBounds);
        overlay.invalidate();
        activity.updateSizeText();
    }
}
