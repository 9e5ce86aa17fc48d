/*
 * Click listener that opens the fragment's color picker for the "FrameSelectedColor" key. Any
 * exception from the picker is logged under "BVRUltimateTAG" instead of propagating.
 */
package unnamed;

import android.util.Log;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.CameraXPreferencesFragment;

public final class FrameColorPreferenceListener implements Preference.OnPreferenceClickListener {
    public final CameraXPreferencesFragment fragment;

    public FrameColorPreferenceListener(CameraXPreferencesFragment cameraXPreferencesFragment) {
        this.fragment = cameraXPreferencesFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        try {
            this.fragment.showColorPicker("FrameSelectedColor");
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        // Returning true tells the preference framework the click was handled, even when the
        // picker threw.
        return true;
    }
}
