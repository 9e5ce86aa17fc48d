/*
 * Resets the repeat preferences when the reset preference is clicked. The split-time switch is
 * turned on and its list set to "600000", and the max-time switch is turned off. Each list's
 * visibility is then matched to its switch, so the split list is shown and the max list hidden.
 * Every preference is null-checked, and any missing one is skipped.
 */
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
        TwoStatePreference twoStatePreference = repeatPreferencesFragment.splitTimeSwitch;
        if (twoStatePreference != null) {
            twoStatePreference.setChecked(true);
        }
        ListPreference listPreference = repeatPreferencesFragment.splitTimeList;
        if (listPreference != null) {
            listPreference.setValue("600000");
        }
        TwoStatePreference twoStatePreference2 = repeatPreferencesFragment.maxTimeSwitch;
        if (twoStatePreference2 != null) {
            twoStatePreference2.setChecked(false);
        }
        // Visibility is set after the switches so it reflects their new states; a list whose
        // switch is missing keeps its current visibility.
        Preference preference2 = repeatPreferencesFragment.splitTimeList;
        if (preference2 != null) {
            TwoStatePreference twoStatePreference3 = repeatPreferencesFragment.splitTimeSwitch;
            if (twoStatePreference3 != null) {
                preference2.setVisible(twoStatePreference3.isChecked());
            }
        }
        Preference preference3 = repeatPreferencesFragment.maxTimeList;
        if (preference3 != null) {
            TwoStatePreference twoStatePreference4 = repeatPreferencesFragment.maxTimeSwitch;
            if (twoStatePreference4 != null) {
                preference3.setVisible(twoStatePreference4.isChecked());
            }
        }
        // Returning true reports the click as handled.
        return true;
    }
}
