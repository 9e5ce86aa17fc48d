package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

public final class LowLightToggleListener implements View.OnClickListener {
    public final BvrVideoFilterActivity activity;

    public LowLightToggleListener(BvrVideoFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean enabled = activity.filterState.lowLight ^= true;
        activity.styleToggleButton(activity.lowLightButton, enabled, "Low Light");
        activity.updatePreview();
    }
}
