package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

/**
 * Accepts an empty remote URL (no remote endpoint) or a full rtsp/http/https URL.
 */
public final class RemoteUrlChangeListener implements Preference.OnPreferenceChangeListener {
    public final RtspPreferencesFragment fragment;

    public RemoteUrlChangeListener(RtspPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String url = newValue == null ? "" : newValue.toString().trim();
        if (url.isEmpty() || RtspPreferencesFragment.isRtspOrHttpUrl(url)) {
            return true;
        }
        fragment.showToast("Enter a full rtsp://, http:// or https:// URL");
        return false;
    }
}
