package unnamed;

import android.view.View;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

/**
 * Listens for the media browser's banner load. A loaded banner shows only while it is still the
 * fragment's banner; a failed one leaves no empty space.
 */
public final class BannerListener implements AdListener2 {
    public final BvrMediaBrowserFragment fragment;
    public final AdView adView;

    public BannerListener(BvrMediaBrowserFragment fragment, AdView adView) {
        this.fragment = fragment;
        this.adView = adView;
    }

    @Override
    public final void onAdLoaded(Object ad) {
        BvrMediaBrowserFragment f = fragment;
        if (f.isAdded() && f.bannerAdView == adView && f.bannerContainer != null) {
            f.bannerContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError error) {
        fragment.refreshOnMainThread();
    }
}
