package unnamed;

import androidx.preference.Preference;

/**
 * "Dual camera": switches the extended dual-camera options on or off. The button is enabled only
 * while the activation period allows it.
 */
public final class ActivateClickListener implements Preference.OnPreferenceClickListener {
    public final MainPreferenceFragment fragment;

    public ActivateClickListener(MainPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        boolean active = fragment.preferences.getBoolean(fragment.activationPrefKey, false);
        fragment.preferences.edit().putBoolean(fragment.activationPrefKey, !active).commit();
        fragment.refreshPreferenceSummaries();
        return true;
    }
}
