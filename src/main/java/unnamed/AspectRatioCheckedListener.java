package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.gallery.VideoCropActivity;

/**
 * The crop ratio buttons: free, 1:1, 4:3, 16:9 and 9:16.
 */
public final class AspectRatioCheckedListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final VideoCropActivity activity;

    public AspectRatioCheckedListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) return;
        float w = 0;
        float h = 0;
        if (checkedId == R.id.ratio_1_1) {
            w = 1;
            h = 1;
        } else if (checkedId == R.id.ratio_4_3) {
            w = 4;
            h = 3;
        } else if (checkedId == R.id.ratio_16_9) {
            w = 16;
            h = 9;
        } else if (checkedId == R.id.ratio_9_16) {
            w = 9;
            h = 16;
        }
        activity.cropOverlay.setCropAspect(w, h);
        activity.updateSizeText();
    }
}
