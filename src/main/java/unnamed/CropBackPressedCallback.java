package unnamed;

import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.selvitro.BVRUltimate.gallery.VideoCropActivity;

/**
 * Back stops a running crop export without leaving, is blocked while the crop is saved, and
 * otherwise leaves the screen.
 */
public final class CropBackPressedCallback extends OnBackPressedCallback {
    public final VideoCropActivity activity;

    public CropBackPressedCallback(VideoCropActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        if (activity.exporting) {
            CropClickListener.cancelExport(activity);
            return;
        }
        if (activity.cancelled) {
            Toast.makeText(activity, "Saving video...", Toast.LENGTH_SHORT).show();
            return;
        }
        setEnabled(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
