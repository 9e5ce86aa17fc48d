/*
 * On click, flips the activity's sharpen filter flag, restyles the Sharpen button to match the new
 * state, and refreshes the preview.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

public final class SharpenToggleListener implements View.OnClickListener {
    public final BvrVideoFilterActivity activity;

    public SharpenToggleListener(BvrVideoFilterActivity bvrVideoFilterActivity) {
        this.activity = bvrVideoFilterActivity;
    }

    @Override
    public void onClick(View view) {
        BvrVideoFilterActivity activity = this.activity;
        // ^= true inverts the stored flag in place and yields the new value, so the button style
        // matches the state.
        boolean enabled = activity.filterState.sharpen ^= true;
        activity.styleToggleButton(activity.sharpenButton, enabled, "Sharpen");
        activity.updatePreview();
    }
}
