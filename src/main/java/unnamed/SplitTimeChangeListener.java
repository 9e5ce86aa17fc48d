package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.RepeatPreferencesFragment;

/**
 * Shows the split-time list only while its switch is on.
 */
public final class SplitTimeChangeListener implements Preference.OnPreferenceChangeListener {
    public final RepeatPreferencesFragment fragment;

    public SplitTimeChangeListener(RepeatPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (fragment.splitTimeList != null) {
            fragment.splitTimeList.setVisible((Boolean) newValue);
        }
        return true;
    }
}
