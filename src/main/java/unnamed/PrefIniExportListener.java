/*
 * On preference click, loads settings from pref.ini in the context's external cache directory and
 * reports the click as handled.
 */
package unnamed;

import android.util.Log;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.AboutPreferencesFragment;

import java.io.File;

public final class PrefIniExportListener implements Preference.OnPreferenceClickListener {
    public final AboutPreferencesFragment fragment;

    public PrefIniExportListener(AboutPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AboutPreferencesFragment f = fragment;
        // Any exception from building the path or loading is logged under the app tag and
        // swallowed, so the click handler itself never fails.
        try {
            File ini = new File(f.context.getExternalCacheDir(), "pref.ini");
            f.loadSettings(ini);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG",e.toString());
        }
        return true;
    }
}
