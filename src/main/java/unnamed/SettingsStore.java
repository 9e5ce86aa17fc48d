package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the switches of the recording settings the baby monitor screen follows.
 */
public final class SettingsStore {
    public final SharedPreferences prefs;

    public SettingsStore(Context context) {
        this.prefs = PreferencesHelper.getPreferences(context);
    }

    /**
     * The stored switch, off when it was never set.
     */
    public final boolean load(String key) {
        return prefs.getBoolean(key, false);
    }
}
