package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.SpecialPreferencesFragment;

/**
 * The "import old files" entry: asks before the import.
 */
public final class ImportOldFilesClickListener implements PreferenceClickListener {
    public final SpecialPreferencesFragment fragment;

    public ImportOldFilesClickListener(SpecialPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPreferenceClicked(Preference preference) {
        fragment.showImportDialog();
    }
}
