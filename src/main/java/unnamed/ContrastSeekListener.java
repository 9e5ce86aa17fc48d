package unnamed;

import com.google.android.material.slider.Slider;
import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

import java.util.Locale;

/**
 * Forwards slider changes to the activity's filter state and label.
 */
public final class ContrastSeekListener implements Slider.OnChangeListener {
    public final BvrVideoFilterActivity activity;

    public ContrastSeekListener(BvrVideoFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        // State and label update on every change, but the preview is rebuilt only for user
        // changes, not programmatic ones.
        activity.filterState.contrast = value;
        // Locale.US keeps a dot separator, and the sign is always shown, e.g. 0.5 shows as +0.50.
        activity.contrastLabel.setText(String.format(Locale.US, "%+.2f", value));
        if (fromUser) {
            activity.updatePreview();
        }
    }
}
