/*
 * A Runnable that applies a loaded banner ad to a media-browser fragment's UI. It does nothing
 * unless the fragment is still added and its current banner view is the one this load belongs to.
 * It then either refreshes the fragment or shows the banner container and attaches a gallery event
 * callback. Any failure during the update is logged and the fragment is refreshed instead.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.concurrent.ExecutorService;

public final class BannerLoadedUpdater implements Runnable {
    public final AdView adView;
    public final LoadedBannerAd callback;
    public final BannerListener owner;

    public BannerLoadedUpdater(BannerListener listener, AdView adView, LoadedBannerAd bannerAd) {
        this.owner = listener;
        this.adView = adView;
        this.callback = bannerAd;
    }

    @Override
    public final void run() {
        LoadedBannerAd bannerAd = this.callback;
        BvrMediaBrowserFragment fragment = this.owner.fragment;
        try {
            // The identity check drops stale results: if the fragment has since switched to
            // another AdView, or has been detached, nothing happens.
            if (fragment.isAdded() && fragment.bannerAdView == this.adView) {
                // The banner is shown only when columnsPreference is exactly 2 and the user is not
                // premium. Every other case refreshes and returns.
                if (fragment.columnsPreference != 2 || fragment.isPremium()) {
                    fragment.refreshOnMainThread();
                    return;
                }
                View container = fragment.bannerContainer;
                if (container != null) {
                    // 0 is View.VISIBLE.
                    container.setVisibility(0);
                    // A callback setup failure is caught and logged here, so the container stays
                    // visible.
                    try {
                        GalleryBannerCallback eventCallback = new GalleryBannerCallback();
                        ((ads_mobile_sdk.um1) ((ads_mobile_sdk.n83) bannerAd).e.u
                                .a("The backing field has not yet been initialized.")).j().a(eventCallback);
                    } catch (Throwable callbackError) {
                        Log.e("BvrMediaBrowser", "Could not set banner event callback", callbackError);
                    }
                }
            }
        } catch (Throwable updateError) {
            Log.e("BvrMediaBrowser", "Gallery onAdLoaded UI update failed", updateError);
            ExecutorService worker2 = BvrMediaBrowserFragment.sharedExecutor;
            // After a failure the fragment is refreshed as a fallback.
            fragment.refreshOnMainThread();
        }
    }
}
