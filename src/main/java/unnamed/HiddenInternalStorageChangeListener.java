package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.WhatIsNewPreferencesFragment;

/**
 * Turning on hidden internal storage turns off the two external storage targets, so only one
 * storage target is on at a time. Turning it off changes nothing else.
 */
public final class HiddenInternalStorageChangeListener implements Preference.OnPreferenceChangeListener {
    public final WhatIsNewPreferencesFragment fragment;

    public HiddenInternalStorageChangeListener(WhatIsNewPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (Boolean.TRUE.equals(newValue)) {
            fragment.prefs.edit()
                    .putBoolean("checkBoxSaveOnExternal", false)
                    .putBoolean("checkBoxSaveOnExternalMediaStore", false)
                    .apply();
        }
        return true;
    }
}
