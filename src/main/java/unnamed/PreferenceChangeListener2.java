/*
 * Watches shared preference changes, and when the key is "Is_ExPrime" or "Is_ExSUB" it posts a
 * ResetPlaybackRunnable to the application's handler, so the reset runs on that handler's thread
 * instead of inside this callback.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvitro.BVRUltimate.BVRApplication;

public final class PreferenceChangeListener2 implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final BVRApplication application;

    public PreferenceChangeListener2(BVRApplication application) {
        this.application = application;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        Context context = BVRApplication.appContext;
        // The key may be null, and with the constant first, equals simply returns false instead of
        // throwing.
        if ("Is_ExPrime".equals(str) || "Is_ExSUB".equals(str)) {
            BVRApplication application2 = this.application;
            application2.handler.post(new ResetPlaybackRunnable(application2));
        }
    }
}
