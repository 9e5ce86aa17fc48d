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
        int mode = BvrVideoFilterActivity.ZERO;
        BvrVideoFilterActivity activity1 = this.activity;
        boolean enabled = activity1.filterState.sharpen ^= true;
        String str1 = "Sharpen";
        activity1.styleToggleButton(activity1.sharpenButton, enabled, str1);
        activity1.updatePreview();
    }
}
