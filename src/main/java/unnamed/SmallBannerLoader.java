/*
 * Loads a banner only while the fragment is added, columnsPreference is 2 and the user is not
 * premium; otherwise, or on any Throwable, it calls refreshOnMainThread instead. On the load path
 * it destroys the old banner, empties and hides the container, adds a fresh AdView and passes it a
 * request built for the measured width with a BannerListener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

/** Replaces the fragment's banner container content with a new small banner sized to the screen width in dp. */
public final class SmallBannerLoader implements Runnable {
  public final BvrMediaBrowserFragment fragment;
  public SmallBannerLoader(BvrMediaBrowserFragment f) { fragment = f; }
  @Override public void run() {
    BvrMediaBrowserFragment f = fragment;
    ExecutorService executor = BvrMediaBrowserFragment.BACKGROUND_EXECUTOR;
    try {
      if (!f.isAdded() || !(f.columnsPreference == 2 && !f.isPremium())) {
        f.refreshOnMainThread();
        return;
      }
      Context context = f.getContext();
      FrameLayout container = f.bannerContainer;
      // Missing context or container ends the run without a refresh.
      if (context == null || container == null) return;
      f.destroyBanner();
      container.removeAllViews();
      container.setVisibility(View.GONE);
      AdView adView = new AdView(context);
      f.bannerAdView = adView;
      container.addView(adView);
      // Fallback width when no context, metrics or positive density is found.
      int widthDp = 320;
      try {
        Context widthContext = f.getContext();
        if (widthContext != null) {
          DisplayMetrics metrics = widthContext.getResources().getDisplayMetrics();
          if (metrics != null) {
            float density = metrics.density;
            if (!(density <= 0.0F)) {
              // Example: 1080 pixels at density 2.625 give 411 dp; max keeps the width at least 1.
              widthDp = Math.max(1, (int) (metrics.widthPixels / density));
            }
          }
        }
      } catch (Throwable t) {
        Log.e("BvrMediaBrowser", "getBannerWidthDp failed", t);
      }
      ha defaultSize = ha.g;
      ha adSize = AdSizeFactory.forWidth(context, widthDp, 0);
      List sizes = AdSizeLists.of(adSize);
      // The request gets empty sets, maps and a Bundle; only the width-based size and its list
      // carry data.
      LinkedHashSet set = new LinkedHashSet<>();
      LinkedHashMap map = new LinkedHashMap<>();
      Bundle extras = new Bundle();
      HashSet firstHashSet = new HashSet<>();
      HashSet secondHashSet = new HashSet<>();
      LinkedHashMap extraMap = new LinkedHashMap<>();
      adView.d(new AdRequest2("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", set, null, map, extras, firstHashSet, secondHashSet,
              extraMap, null, adSize, sizes, null, false),
          new BannerListener(f, adView));
    } catch (Throwable t) {
      Log.e("BvrMediaBrowser", "loadSmallBanner failed", t);
      f.refreshOnMainThread();
    }
  }
}
