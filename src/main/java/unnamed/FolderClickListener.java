package unnamed;

import androidx.preference.Preference;

/**
 * "Change the folder": opens the folder picker for the external save folder.
 */
public final class FolderClickListener implements Preference.OnPreferenceClickListener {
    public final MainPreferenceFragment fragment;

    public FolderClickListener(MainPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        fragment.openDirectoryPicker();
        return true;
    }
}
