package unnamed;

import android.content.SharedPreferences;

/**
 * Shows or hides the media browser's banner when a purchase flag changes.
 */
public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final BvrMediaBrowserFragment fragment;

    public PrefsChangeListener(BvrMediaBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("Is_ExPrime".equals(key) || "Is_ExSUB".equals(key)) {
            fragment.updateBannerAds();
        }
    }
}
