/*
 * Reads the saved "pref_rtsp_remote_url" from the fragment's preferences and passes it to
 * testCameraUrl; if nothing is saved, it passes an empty string.
 */
package unnamed;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

public final class RtspUrlLoader implements Runnable {
    public final RtspPreferencesFragment fragment;
    public RtspUrlLoader(RtspPreferencesFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        RtspPreferencesFragment fragment = this.fragment;
        fragment.testCameraUrl(fragment.prefs.getString("pref_rtsp_remote_url", ""));
    }
}
