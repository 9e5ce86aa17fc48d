package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

/**
 * Starts the local network camera search once local network access is allowed.
 */
public final class DiscoverClickListener implements Preference.OnPreferenceClickListener {
    public final RtspPreferencesFragment fragment;

    public DiscoverClickListener(RtspPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        fragment.runWithLocalNetworkPermission(new CameraDiscoveryStarter(fragment));
        return true;
    }
}
