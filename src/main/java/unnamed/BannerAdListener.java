/*
 * Reacts to banner ad load results for the gallery activity. A loaded ad gets a
 * BannerEventCallback only if ads are still wanted and this listener's AdView is still the
 * activity's current banner. Otherwise, or on any error, the banner is hidden, but only when it is
 * still this one. Load failures are only logged.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

public final class BannerAdListener implements AdListener2 {
    public final GalleryActivity activity;
    public final AdView adView;

    public BannerAdListener(final GalleryActivity activity, final AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded(final Object ad) {
        final LoadedAd loadedAd = (LoadedAd)ad;
        try {
            if (activity.shouldShowAds()) {
                final AdView v = activity.bannerAdView;
                // Comparing against adView ignores late results from a banner that has since been
                // replaced.
                if (v == adView) {
                    final BannerEventCallback callback = new BannerEventCallback(this);
                    ((ads_mobile_sdk.um1)((ads_mobile_sdk.n83)loadedAd).e.u.a("The backing field has not yet been initialized.")).j().a(callback);
                    return;
                }
            }
            // A replaced banner is left alone, so the newer one is not hidden.
            if (activity.bannerAdView == adView) {
                activity.hideBanner();
            }
        }
        catch (final Throwable t) {
            Log.e("BVRUltimateTAG", "Banner onAdLoaded failed", t);
            activity.hideBanner();
        }
    }

    @Override
    public void onAdFailedToLoad(final AdLoadError error) {
        final StringBuilder sb = new StringBuilder();
        sb.append("Banner load failed: ");
        sb.append(error);
        Log.e("BVRUltimateTAG", sb.toString());
    }
}
