package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

/**
 * Opens the camera login dialog for a camera entered by hand, on the RTSP port.
 */
public final class DiscoverCredClickListener implements Preference.OnPreferenceClickListener {
    public final RtspPreferencesFragment fragment;

    public DiscoverCredClickListener(RtspPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        fragment.showConnectDialog(554, "", "", null);
        return true;
    }
}
