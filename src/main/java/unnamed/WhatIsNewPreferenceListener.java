package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.WhatIsNewPreferencesFragment;

import java.io.Serializable;

public final class WhatIsNewPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final WhatIsNewPreferencesFragment fragment;

    public WhatIsNewPreferenceListener(final WhatIsNewPreferencesFragment param) {
        fragment = param;
    }

    /**
     * When the preference is turned on, both external save options are switched off.
     *
     * @param newValue the new value of the preference
     * @return always true, so the change is accepted
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (Boolean.TRUE.equals(newValue)) {
            fragment.prefs.edit().putBoolean("checkBoxSaveOnExternal", false).putBoolean("checkBoxSaveOnExternalMediaStore", false).apply();
        }
        return true;
    }
}
