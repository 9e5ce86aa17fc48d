package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

/** Turns the video a quarter turn clockwise on each tap: 0, 90, 180, 270 and back to 0. */
public final class RotateClickListener implements View.OnClickListener {
    public final BvrVideoFilterActivity activity;

    public RotateClickListener(BvrVideoFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.filterState.rotation = (activity.filterState.rotation + 90f) % 360f;
        activity.updateRotateLabel();
        activity.updatePreview();
    }
}
