package unnamed;

import android.content.SharedPreferences;

public abstract class ErrorLogger {
    public static void logException(Exception e, StringBuilder sb, String tag) {
        ExceptionLogger.logException(e, sb, tag);
    }

    /**
     * Writes one flag synchronously, so it is stored before this returns.
     */
    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}
