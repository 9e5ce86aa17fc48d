package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.RepeatPreferencesFragment;

/**
 * Shows the max-time list only while its switch is on.
 */
public final class MaxTimeChangeListener implements Preference.OnPreferenceChangeListener {
    public final RepeatPreferencesFragment fragment;

    public MaxTimeChangeListener(RepeatPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (fragment.maxTimeList != null) {
            fragment.maxTimeList.setVisible((Boolean) newValue);
        }
        return true;
    }
}
