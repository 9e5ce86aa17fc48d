/*
 * Receives the outcome of one interstitial ad request for GalleryActivity. The outcome is applied
 * only if the activity's interstitialRequestId still equals the id captured when this listener was
 * made, so callbacks from superseded requests are dropped. A matching callback clears the loading
 * flag and then either stores the loaded ad or clears it.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.GalleryActivity;

public final class GalleryAdListener implements AdListener2 {
    public final GalleryActivity activity;
    public final long requestId;

    public GalleryAdListener(GalleryActivity activity, long requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError error) {
        GalleryActivity activity = this.activity;
        long currentRequestId = activity.interstitialRequestId;
        if(this.requestId != currentRequestId) {
            return;
        }
        // On failure the stored ad is cleared as well, so the activity never keeps an ad from an
        // earlier request once a newer one has failed.
        activity.interstitialLoading = false;
        activity.interstitialAd = null;
        Log.e("BVRUltimateTAG", "Interstitial failed to load: " + error);
    }

    @Override
    public final void onAdLoaded(Object ad) {
        AdInterstitialLoader interstitial = (AdInterstitialLoader) ad;
        GalleryActivity activity = this.activity;
        long currentRequestId = activity.interstitialRequestId;
        if(this.requestId != currentRequestId) {
            return;
        }
        activity.interstitialLoading = false;
        // Even a successful load is discarded when canShowAds returns false at the moment the ad
        // arrives.
        if(!activity.canShowAds()) {
            activity.interstitialAd = null;
            return;
        }
        activity.interstitialAd = interstitial;
    }
}
