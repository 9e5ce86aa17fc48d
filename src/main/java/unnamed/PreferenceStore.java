/*
 * Holds the default SharedPreferences for a context, obtained through PreferencesHelper; readFlag
 * looks up a boolean key, with false when the key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore
{
    public final SharedPreferences prefs;

    public PreferenceStore(Context context)
    {
        this.prefs = PreferencesHelper.getDefault(context);
    }

    public final void readFlag(String str)
    {
        this.prefs.getBoolean(str, false);
    }
}
