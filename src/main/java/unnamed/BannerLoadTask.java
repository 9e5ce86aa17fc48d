/*
 * Runnable that rebuilds the banner ad for SpaceVideoActivity: it resolves the ad container,
 * destroys any previous AdView, installs a fresh one and starts an ad request with an adaptive
 * size. Nothing happens when the activity is finishing or no banner is pending, and any throwable
 * is logged rather than propagated.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.SpaceProj.SpaceVideoActivity;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class BannerLoadTask implements Runnable {
  public final SpaceVideoActivity activity;

  public BannerLoadTask(SpaceVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    SpaceVideoActivity activity = this.activity;

    if (!activity.isFinishing()) {
      try {
        if (activity.bannerPending) {
          FrameLayout adContainer = activity.adContainer;

          // The container is looked up once and cached on the activity; if the layout lacks it,
          // loading stops with a warning.
          if (adContainer == null) {
            adContainer = (FrameLayout) activity.findViewById(R.id.ad_view_container);
            activity.adContainer = adContainer;
          }

          if (adContainer == null) {
            Log.w(activity.logTag, "loadBanner: ad_view_container missing");
            return;
          }

          // The old view is detached from the activity before destroy, so a failing destroy only
          // logs and the new view still replaces it.
          AdView bannerAdView = activity.bannerAd;
          activity.bannerAd = null;

          if (bannerAdView != null) {
            try {
              bannerAdView.destroy();

            } catch (Exception e) {
              Log.e(activity.logTag, "oldAdView.destroy", e);
            }
          }

          activity.adContainer.removeAllViews();
          bannerAdView = new AdView(activity);
          activity.bannerAd = bannerAdView;
          activity.adContainer.addView(bannerAdView);

          String adUnitId;

          // adsStatus 2 selects the first unit id; any other status falls back to the second.
          if (activity.adsStatus == 2) {
            adUnitId = "ca-app-pub-0000000000000000/0000000000";

          } else {
            adUnitId = "ca-app-pub-3940256099942544/9214589741";
          }

          ha bannerSize = activity.getAdaptiveBannerSize();
          // The same adaptive size is passed to the request both directly and wrapped as a list by
          // AdSizeLists.of.
          List headerBidders = AdSizeLists.of(bannerSize);
          AdRequest2 adRequest = new AdRequest2(adUnitId,
              new LinkedHashSet(),
              null,
              new LinkedHashMap(),
              new Bundle(),
              new HashSet(),
              new HashSet(),
              new LinkedHashMap(),
              null,
              bannerSize,
              headerBidders,
              null,
              false);
          activity.bannerAd.loadAd(adRequest, new BannerAdListener2(activity));
        }
      } catch (Throwable th) {
        Log.e(activity.logTag, "loadBanner", th);
      }
    }
  }

}
