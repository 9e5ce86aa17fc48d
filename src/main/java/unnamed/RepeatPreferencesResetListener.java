package unnamed;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import com.selvitro.BVRUltimate.Settings.RepeatPreferencesFragment;

public final class RepeatPreferencesResetListener implements Preference.OnPreferenceClickListener {
    public final RepeatPreferencesFragment owner;

    public RepeatPreferencesResetListener(RepeatPreferencesFragment repeatPreferencesFragment) {
        this.owner = repeatPreferencesFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        RepeatPreferencesFragment repeatPreferencesFragment = this.owner;
        TwoStatePreference twoStatePreference = repeatPreferencesFragment.repeatToggle;
        if (twoStatePreference != null) {
            twoStatePreference.setChecked(true);
        }
        ListPreference listPreference = repeatPreferencesFragment.repeatList;
        if (listPreference != null) {
            listPreference.setValue("");
        }
        TwoStatePreference twoStatePreference2 = repeatPreferencesFragment.extraToggle;
        if (twoStatePreference2 != null) {
            twoStatePreference2.setChecked(false);
        }
        Preference preference2 = repeatPreferencesFragment.repeatList;
        if (preference2 != null) {
            TwoStatePreference twoStatePreference3 = repeatPreferencesFragment.repeatToggle;
            if (twoStatePreference3 != null) {
                preference2.setVisible(twoStatePreference3.isChecked());
            }
        }
        Preference preference3 = repeatPreferencesFragment.extraPreference;
        if (preference3 != null) {
            TwoStatePreference twoStatePreference4 = repeatPreferencesFragment.extraToggle;
            if (twoStatePreference4 != null) {
                preference3.setVisible(twoStatePreference4.isChecked());
            }
        }
        return true;
    }
}
