package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

/**
 * Tests the saved camera stream URL.
 */
public final class TestRtspClickListener implements Preference.OnPreferenceClickListener {
    public final RtspPreferencesFragment fragment;

    public TestRtspClickListener(RtspPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        fragment.runWithLocalNetworkPermission(
                () -> fragment.testCameraUrl(fragment.prefs.getString("pref_rtsp_url", "")));
        return true;
    }
}
