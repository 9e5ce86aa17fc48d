package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.VideoCropActivity;

/**
 * The crop screen's cancel button: stops a running export, or leaves the screen.
 */
public final class CancelClickListener5 implements View.OnClickListener {
    public final VideoCropActivity activity;

    public CancelClickListener5(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.exporting) {
            CropClickListener.cancelExport(activity);
            return;
        }
        if (activity.cancelled) return;
        activity.setResult(VideoCropActivity.RESULT_CANCELED);
        activity.finish();
    }
}
