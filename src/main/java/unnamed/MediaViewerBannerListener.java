package unnamed;

import android.util.Log;
import android.view.View;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

/**
 * Listens for the media viewer's banner load. A loaded banner shows only while it is still in the
 * viewer's banner space; a failed one is only logged.
 */
public final class MediaViewerBannerListener implements AdListener2 {
    public final BvrMediaViewerActivity activity;
    public final AdView adView;

    public MediaViewerBannerListener(BvrMediaViewerActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public final void onAdLoaded(Object ad) {
        if (adView.getParent() == activity.bannerContainer) {
            activity.bannerContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError error) {
        Log.e("BVRUltimateTAG", "Viewer banner failed: " + error);
    }
}
