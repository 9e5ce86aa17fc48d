package unnamed;

import androidx.preference.Preference;

/**
 * "Change the folder": opens the folder picker for the external save folder.
 */
public final class ReselectDirectoryListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment2 fragment;

    public ReselectDirectoryListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        fragment.launchDirectoryPicker();
        return true;
    }
}
