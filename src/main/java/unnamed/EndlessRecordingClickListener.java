package unnamed;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.BVRUltimate.Settings.RepeatPreferencesFragment;

/**
 * "Endless recording": split time on at 10 minutes and max time off, so the recording runs on in
 * parts until it is stopped.
 */
public final class EndlessRecordingClickListener implements Preference.OnPreferenceClickListener {
    public final RepeatPreferencesFragment fragment;

    public EndlessRecordingClickListener(RepeatPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ((SwitchPreferenceCompat) fragment.findPreference("chkSplitTimeOptions")).setChecked(true);
        // 600000 ms is a 10-minute split.
        ((ListPreference) fragment.findPreference("listprefSplittime")).setValue("600000");
        ((SwitchPreferenceCompat) fragment.findPreference("chkMaxTimeOptions")).setChecked(false);
        return true;
    }
}
