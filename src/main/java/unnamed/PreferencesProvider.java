/*
 * Lazily creates the shared preferences once and caches them in a static field for every later
 * caller.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferencesProvider {

    public static SharedPreferences preferences;

    public static SharedPreferences getPreferences(Context context) throws Exception {
        // The SharedPreferences class object is the lock, so concurrent first calls create the
        // preferences only once.
        synchronized (SharedPreferences.class) {
            SharedPreferences prefs = preferences;
            if (prefs == null) {
                // If await throws, the field stays null and the next call tries again, and only
                // the first successful call's context is used.
                prefs = (SharedPreferences) Tasks2.await(new PreferencesFactory(context));
                preferences = prefs;
            }
            return prefs;
        }
    }

}
