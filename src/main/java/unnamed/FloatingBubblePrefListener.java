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
        MainService current = MainService.instance;
        // Only floating_bubble_enabled matters; any other key returns without posting.
        if (!"floating_bubble_enabled".equals(key)) {
            return;
        }
        // Posted to the main looper, so the update runs on the main thread after this callback
        // returns.
        new Handler(Looper.getMainLooper()).post(new FloatingFabPrefUpdater(this.service));
    }
}
