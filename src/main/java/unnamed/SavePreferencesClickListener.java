package unnamed;

import android.util.Log;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.AboutPreferencesFragment;

import java.io.File;

/**
 * "Export settings": writes every stored preference to pref.ini in the app's external cache
 * folder, the file "Import settings" reads back.
 */
public final class SavePreferencesClickListener implements Preference.OnPreferenceClickListener {
    public final AboutPreferencesFragment fragment;

    public SavePreferencesClickListener(AboutPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AboutPreferencesFragment f = fragment;
        try {
            File ini = new File(f.context.getExternalCacheDir(), "pref.ini");
            f.saveSettings(ini);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        return true;
    }
}
