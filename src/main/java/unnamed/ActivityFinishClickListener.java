/*
 * Click handler that closes the BvrVideoFilterActivity it was built with, so any view given this
 * listener ends that screen when tapped.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

public final class ActivityFinishClickListener implements View.OnClickListener {
    public final BvrVideoFilterActivity activity;

    public ActivityFinishClickListener(BvrVideoFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int defaultValue = BvrVideoFilterActivity.ZERO;
        this.activity.finish();
    }
}
