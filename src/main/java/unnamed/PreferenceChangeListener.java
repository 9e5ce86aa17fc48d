package unnamed;

import android.content.SharedPreferences;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final BvrMediaViewerActivity activity;

    public PreferenceChangeListener(BvrMediaViewerActivity bvrMediaViewerActivity) {
        this.activity = bvrMediaViewerActivity;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        int staticFlag = BvrMediaViewerActivity.staticFlag;
        // Constant-first equals means a null key is ignored rather than throwing; only these two
        // keys trigger a refresh, posted through runOnMain rather than run inline.
        if ("Is_ExPrime".equals(str) || "Is_ExSUB".equals(str)) {
            BvrMediaViewerActivity bvrMediaViewerActivity = this.activity;
            bvrMediaViewerActivity.runOnMain(new MediaViewerRefreshTask(bvrMediaViewerActivity));
        }
    }
}
