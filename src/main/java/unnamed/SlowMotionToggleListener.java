/*
 * Click handler that flips slow motion on the filter activity and refreshes its FPS label and
 * preview, but only for sources of at least 50 fps; slower sources just show a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

public final class SlowMotionToggleListener implements View.OnClickListener {
    public final BvrVideoFilterActivity activity;

    public SlowMotionToggleListener(BvrVideoFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BvrVideoFilterActivity activity = this.activity;
        // For example, a 50.0 fps source toggles, while a 48.0 fps source shows the toast.
        if (activity.sourceFps >= 50.0F) {
            activity.slowMotionEnabled ^= true;
            activity.updateFpsLabel();
            activity.updatePreview();
            return;
        }
        Toast.makeText(activity, "Slow Motion requires a 60 FPS or higher video", Toast.LENGTH_SHORT).show();
    }
}
