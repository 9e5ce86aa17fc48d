package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file: "<package>_preferences", the file the preference screens write and the
 * services, widgets and receivers read. Each accessor below is one of the names its callers use;
 * all return the same file.
 */
public final class PreferencesHelper {

    private PreferencesHelper() {
    }

    public static String getDefaultSharedPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
    }

    public static String getPreferencesName(Context context) {
        return getDefaultSharedPreferencesName(context);
    }

    public static String getPreferenceName(Context context) {
        return getDefaultSharedPreferencesName(context);
    }

    public static String getPrefsName(Context context) {
        return getDefaultSharedPreferencesName(context);
    }

    public static String preferenceFileName(Context context) {
        return getDefaultSharedPreferencesName(context);
    }

    public static String fileName(Context context) {
        return getDefaultSharedPreferencesName(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        return getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getDefault(Context context) {
        return getDefaultSharedPreferences(context);
    }

    public static SharedPreferences defaultPrefs(Context context) {
        return getDefaultSharedPreferences(context);
    }

    public static SharedPreferences get(Context context) {
        return getDefaultSharedPreferences(context);
    }

    public static SharedPreferences from(Context context) {
        return getDefaultSharedPreferences(context);
    }

    public static SharedPreferences forContext(Context context) {
        return getDefaultSharedPreferences(context);
    }

    public static SharedPreferences forActivity(Context context) {
        return getDefaultSharedPreferences(context);
    }

    public static SharedPreferences a(Context context) {
        return getDefaultSharedPreferences(context);
    }
}
