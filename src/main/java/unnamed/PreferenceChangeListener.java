/*
 * Watches shared preferences for changes to the Is_ExPrime and Is_ExSUB keys and, when either
 * changes, asks the media viewer activity to run a refresh task on its main thread.
 */
package unnamed;

import android.content.SharedPreferences;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final BvrMediaViewerActivity activity;

    public PreferenceChangeListener(BvrMediaViewerActivity bvrMediaViewerActivity) {
        this.activity = bvrMediaViewerActivity;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The constant is compared first, so a null key, which Android sends when preferences are
        // cleared, fails both checks and causes no refresh.
        if ("Is_ExPrime".equals(key) || "Is_ExSUB".equals(key)) {
            BvrMediaViewerActivity bvrMediaViewerActivity = this.activity;
            // The refresh is passed to runOnMain rather than run here, because this listener can
            // be called on whatever thread made the change.
            bvrMediaViewerActivity.runOnMain(new MediaViewerRefreshTask(bvrMediaViewerActivity));
        }
    }
}
