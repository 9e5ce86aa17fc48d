package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

public final class DenoiseToggleListener implements View.OnClickListener {

    public final BvrVideoFilterActivity activity;

    public DenoiseToggleListener(BvrVideoFilterActivity bvrVideoFilterActivity) {
        this.activity = bvrVideoFilterActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = BvrVideoFilterActivity.screenMode;
        BvrVideoFilterActivity activity = this.activity;
        boolean denoise = activity.filterSettings.denoise ^= true;
        activity.updateToggleButton(activity.denoiseButton, denoise, "Denoise");
        activity.applyFilters();
    }
}
