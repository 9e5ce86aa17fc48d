package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.AboutPreferencesFragment;

/**
 * Opens the system list of battery optimizations, where the app can be let run in the background.
 */
public final class OptimizerFixClickListener implements Preference.OnPreferenceClickListener {
    public final AboutPreferencesFragment fragment;

    public OptimizerFixClickListener(AboutPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        try {
            fragment.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        return true;
    }
}
