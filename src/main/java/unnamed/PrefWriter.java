package unnamed;

import android.content.SharedPreferences;

public abstract class PrefWriter {

    /**
     * Stores one boolean; the write is applied in the background.
     */
    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
