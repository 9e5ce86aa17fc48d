/*
 * Opens the system VPN settings screen when the preference is clicked, and shows a toast if the
 * device cannot open it.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

public final class VpnSettingsClickListener implements Preference.OnPreferenceClickListener {
    public final RtspPreferencesFragment fragment;
    public VpnSettingsClickListener(RtspPreferencesFragment fragment) { this.fragment = fragment; }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        RtspPreferencesFragment f = this.fragment;
        try {
            f.startActivity(new Intent(Settings.ACTION_VPN_SETTINGS));
        } catch (RuntimeException e) {
            // startActivity throws ActivityNotFoundException, a RuntimeException, when no app
            // handles the action; this catch turns that into a toast.
            f.showToast("Cannot open Android VPN settings on this device");
        }
        // Returns true in both cases, marking the click as handled.
        return true;
    }
}
