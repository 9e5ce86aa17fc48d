package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The default preferences of the legacy baby monitor screens, read one boolean at a time.
 */
public final class BabyMonitorPrefs {
    public final SharedPreferences preferences;

    public BabyMonitorPrefs(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The stored value of key, false when it was never set.
     */
    public boolean GetPrefBooleanKey(String key) {
        return this.preferences.getBoolean(key, false);
    }
}
