package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

/**
 * Opens the dialog that edits the camera stream URL.
 */
public final class RtspUrlClickListener implements Preference.OnPreferenceClickListener {
    public final RtspPreferencesFragment fragment;
    public final Preference preference;

    public RtspUrlClickListener(RtspPreferencesFragment fragment, Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        fragment.showStreamUrlDialog();
        return true;
    }
}
