package unnamed;

import com.selvitro.BVRUltimate.Settings.WhatIsNewPreferencesFragment;

import java.io.Serializable;

public final class WhatIsNewPreferenceListener implements PreferenceChangeListener {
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
    public final boolean onChange(Serializable newValue) {
        if (Boolean.TRUE.equals(newValue)) {
            fragment.preferences.edit().putBoolean("checkBoxSaveOnExternal", false).putBoolean("checkBoxSaveOnExternalMediaStore", false).apply();
        }
        return true;
    }
}
