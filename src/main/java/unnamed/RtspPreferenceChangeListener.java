/*
 * Reacts to shared preference changes that concern network automation or RTSP by passing the
 * fragment's context to NetworkAutomation.handleEvent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

public final class RtspPreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final RtspPreferencesFragment fragment;

    public RtspPreferenceChangeListener(RtspPreferencesFragment rtspPreferencesFragment) {
        this.fragment = rtspPreferencesFragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Only keys starting with pref_netauto_ and the two RTSP keys trigger the handler, and a
        // null key is ignored.
        if (str != null && (str.startsWith("pref_netauto_") || str.equals("pref_enable_rtsp") || str.equals("pref_rtsp_url"))) {
            Context context = this.fragment.getContext();
            // A fragment without a context skips the handler.
            if (context != null) {
                NetworkAutomation.handleEvent(context);
            }
        }
    }
}
