package unnamed;

import androidx.preference.Preference;

/**
 * "Dual camera": switches the extended camera options on, or off again. The button is enabled only
 * while the activation period allows it.
 */
public final class ActivateExtendedListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment2 fragment;

    public ActivateExtendedListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment2 self = this.fragment;
        if (self.prefs.getBoolean(self.extendedActivationKey, false)) {
            // Turning off also resets the extended options and stores false for them.
            self.clearTestPreferences();
        } else {
            self.prefs.edit().putBoolean(self.extendedActivationKey, true).commit();
        }
        self.refreshPreferenceSummaries();
        return true;
    }
}
