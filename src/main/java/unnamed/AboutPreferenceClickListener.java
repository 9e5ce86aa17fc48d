/*
 * Handles a preference click by asking the fragment it was built with to request consent
 * information. Any exception from that call is logged under the app tag instead of being thrown.
 */
package unnamed;

import android.util.Log;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.AboutPreferencesFragment;

public final class AboutPreferenceClickListener implements PreferenceClickListener {
    public final AboutPreferencesFragment fragment;

    public AboutPreferenceClickListener(AboutPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPreferenceClicked(Preference preference) {
        try {
            this.fragment.requestConsentInfo();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
