package unnamed;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

/**
 * Listens for the media browser's banner load.
 */
public final class BannerListener {
    public final BvrMediaBrowserFragment fragment;
    public final AdView adView;

    public BannerListener(BvrMediaBrowserFragment fragment, AdView adView) {
        this.fragment = fragment;
        this.adView = adView;
    }
}
