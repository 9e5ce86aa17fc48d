/*
 * Shows the holder's interstitial ad with an Activity whenever one can be found. It uses the given
 * context if that is an Activity, otherwise the provider's current activity. It falls back to the
 * original context only when neither is available. Reading and showing the ad both happen under
 * the holder's lock.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the interstitial ad, preferring an Activity as context.
 */
public final class InterstitialPresenter implements ShowableAd {
  public InterstitialPresenter(ads_mobile_sdk.xd3 interstitialHolder, ads_mobile_sdk.ls1 activityProvider) {
    this.interstitialHolder = interstitialHolder;
    this.activityProvider = activityProvider;
  }

  public final ads_mobile_sdk.xd3 interstitialHolder;

  public final ads_mobile_sdk.ls1 activityProvider;

  @Override
  public void showAd(Context context) {
    ads_mobile_sdk.xd3 holder = interstitialHolder;
    ads_mobile_sdk.ls1 provider = activityProvider;

    Object obj = context;

    Activity activity = context instanceof Activity
        ? (Activity) context
        : null;

    if (activity == null) {
      // May be null, in which case the non-Activity context passed in is used.
      Activity current = provider.d.g();
      if (current != null) {
        obj = current;
      }
    } else {
      obj = activity;
    }

    synchronized (holder) {
      AdDisplayer adDisplayer;
      if ((adDisplayer = holder.e) == null) {
        // Throws Kotlin's uninitialized-property error naming interstitialAd, so the throw after
        // it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
        throw null;
      }
      adDisplayer.showAd((Context) obj);
    }
  }
}
