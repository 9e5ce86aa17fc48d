/*
 * Stores each new slider value in the activity's filter parameters, shows it as a signed label and
 * re-applies the filter only for changes made by the user.
 */
package unnamed;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

import java.util.Locale;

public final class VideoFilterSliderListener implements ValueChangeListener {
    public final BvrVideoFilterActivity activity;
    public VideoFilterSliderListener(BvrVideoFilterActivity activity) { this.activity = activity; }
    @Override public final void onValueChanged(float v, boolean fromUser) {
        activity.filterParams.value = v;
        // A value of 0.5 shows as "+0.50" and -1.234 as "-1.23"; Locale.US keeps the decimal
        // point.
        activity.valueLabel.setText(String.format(Locale.US, "%+.2f", v));
        if (fromUser) activity.applyFilter();
    }
}
