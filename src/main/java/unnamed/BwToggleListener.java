package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

public final class BwToggleListener implements View.OnClickListener {
    public final BvrVideoFilterActivity activity;

    public BwToggleListener(BvrVideoFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean enabled = activity.filterState.bw ^= true;
        activity.styleToggleButton(activity.bwButton, enabled, "B&W");
        activity.updatePreview();
    }
}
