/*
 * Click handler for the video filter screen's Invert button. Each click flips the invert flag in
 * filterState, restyles invertButton to match the new value, and refreshes the preview. The flag
 * is flipped first, so both the styling and the preview see the new value.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

public final class InvertToggleClickListener implements View.OnClickListener {
    public final BvrVideoFilterActivity activity;

    public InvertToggleClickListener(BvrVideoFilterActivity bvrVideoFilterActivity) {
        this.activity = bvrVideoFilterActivity;
    }

    @Override 
    public final void onClick(View view) {
        BvrVideoFilterActivity bvrVideoFilterActivity = this.activity;
        bvrVideoFilterActivity.filterState.invert = !bvrVideoFilterActivity.filterState.invert;
        bvrVideoFilterActivity.styleToggleButton(bvrVideoFilterActivity.invertButton, bvrVideoFilterActivity.filterState.invert, "Invert");
        bvrVideoFilterActivity.updatePreview();
    }
}
