/*
 * Click handler that toggles the activity's Optimized filter, restyles its button and refreshes
 * the preview.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

public final class FilterToggleListener implements View.OnClickListener {

    public final BvrVideoFilterActivity activity;

    public FilterToggleListener(BvrVideoFilterActivity bvrVideoFilterActivity) {
        this.activity = bvrVideoFilterActivity;
    }

    @Override
    public final void onClick(View view) {
        BvrVideoFilterActivity activity = this.activity;
        activity.optimizedEnabled = !activity.optimizedEnabled;
        // Optimized and Beach are kept mutually exclusive one way: turning Optimized on forces
        // Beach off and restyles its button, while turning Optimized off leaves Beach as it was.
        if (activity.optimizedEnabled) {
            activity.beachEnabled = false;
            activity.styleToggleButton(activity.beachButton, false, "Beach");
        }
        activity.styleToggleButton(activity.optimizedButton, activity.optimizedEnabled, "Optimized");
        activity.updatePreview();
    }
}
