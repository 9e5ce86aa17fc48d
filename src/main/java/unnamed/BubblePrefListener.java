/*
 * Reacts to shared-preference changes for a CameraXService. A change to the floating bubble
 * setting reposts the bubble update on the service's handler, and either volume-key setting
 * refreshes the volume observer. Every branch is skipped once the service's stopping flag is set.
 */
package unnamed;

import android.content.SharedPreferences;

import com.selvitro.BVRUltimate.CameraXService;

public final class BubblePrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final CameraXService service;

    public BubblePrefListener(CameraXService service) {
        this.service = service;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        CameraXService s = service;
        CameraXService current = CameraXService.instance;
        if ("floating_bubble_enabled".equals(key) && !s.stopping.get()) {
            // Removing any pending run before posting leaves one queued update instead of stacking
            // duplicates when the setting is toggled quickly.
            s.handler.removeCallbacks(s.bubbleUpdate);
            s.handler.post(s.bubbleUpdate);
        }
        // Captions and the volume keys' functions take effect when they are changed; with captions
        // and spoken commands both off, listening stops.
        if ("addcaption".equals(key) && !s.stopping.get()) {
            // The value defaults to false when the key has been removed.
            s.captionsEnabled = prefs.getBoolean(key, false);
            if (s.captionsEnabled || s.voiceCommandsEnabled()) {
                s.startSpeechRecognition();
            } else {
                s.stopSpeechRecognition();
            }
        }
        if (("listprefVolumeUp".equals(key) || "listprefVolumeDown".equals(key)) && !s.stopping.get()) {
            s.updateVolumeObserver();
        }
    }
}
