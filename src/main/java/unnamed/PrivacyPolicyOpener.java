/*
 * Preference click handler that opens the privacy policy screen from the settings fragment.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.PrivacyPolicyActivity;

public final class PrivacyPolicyOpener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment host;

    public PrivacyPolicyOpener(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment host = this.host;
        try {
            host.startActivity(new Intent(host.context, PrivacyPolicyActivity.class));
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        return true;
    }
}
