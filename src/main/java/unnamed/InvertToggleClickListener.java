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
        int i = BvrVideoFilterActivity.sState;
        BvrVideoFilterActivity bvrVideoFilterActivity = this.activity;
        // Flip the flag first, so the toggle's display and the filter pass both see the new value.
        bvrVideoFilterActivity.filterSettings.invert = !bvrVideoFilterActivity.filterSettings.invert;
        bvrVideoFilterActivity.updateToggle(bvrVideoFilterActivity.invertButton, bvrVideoFilterActivity.filterSettings.invert, "Invert");
        bvrVideoFilterActivity.applyFilters();
    }
}
