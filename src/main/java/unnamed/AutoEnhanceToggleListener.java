package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

public final class AutoEnhanceToggleListener implements View.OnClickListener {
    public final BvrVideoFilterActivity activity;

    public AutoEnhanceToggleListener(BvrVideoFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean enabled = activity.filterState.autoEnhance ^= true;
        activity.styleToggleButton(activity.autoEnhanceButton, enabled, "Auto Enhance");
        activity.updatePreview();
    }
}
