package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.selvitro.BVRUltimate.MainService;

public final class FloatingBubblePrefListener
implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final MainService service;

    public FloatingBubblePrefListener(MainService service) {
        this.service = service;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The volume keys' functions take effect when they are changed.
        if ("listprefVolumeUp".equals(key) || "listprefVolumeDown".equals(key)) {
            this.service.updateVolumeSession();
        }
        // Only floating_bubble_enabled posts; any other key returns without posting.
        if (!"floating_bubble_enabled".equals(key)) {
            return;
        }
        // Posted to the main looper, so the update runs on the main thread after this callback
        // returns.
        new Handler(Looper.getMainLooper()).post(new FloatingFabPrefUpdater(this.service));
    }
}
