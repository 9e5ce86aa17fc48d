/*
 * Copies the TrackingMode tagged on the newly checked radio button into a shared one-element
 * array.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

public final class RadioSelectionListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * A one-element array lets the caller read the choice after the listener changes it.
     */
    public final TrackingMode[] selectedMode;

    public RadioSelectionListener(final TrackingMode[] selectedMode) {
        this.selectedMode = selectedMode;
    }

    @Override
    public void onCheckedChanged(final RadioGroup radioGroup, final int n) {
        final View viewById = radioGroup.findViewById(n);
        // Clearing the group passes -1, which finds no view, so the last choice stays in place.
        if (viewById != null) {
            final Object tag = viewById.getTag();
            if (tag instanceof TrackingMode) {
                this.selectedMode[0] = (TrackingMode)tag;
            }
        }
    }
}
