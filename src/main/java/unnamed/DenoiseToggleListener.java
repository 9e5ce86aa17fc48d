/*
 * Click handler that flips the denoise setting in the activity's filter state, restyles the
 * denoise button to match, and rebuilds the preview with the new filter.
 */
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
        BvrVideoFilterActivity activity = this.activity;
        boolean denoise = activity.filterState.denoise ^= true;
        activity.styleToggleButton(activity.denoiseButton, denoise, "Denoise");
        activity.updatePreview();
    }
}
