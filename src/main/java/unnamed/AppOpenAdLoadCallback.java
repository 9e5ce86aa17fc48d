/*
 * Receives the result of an app-open ad load and records it on the AppOpenAdLoader. On success it
 * keeps the ad and stamps the load time only while the application's current activity is still
 * valid. On failure it clears the ad and logs the error code, message and response info. Both
 * paths clear isLoading.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import ads_mobile_sdk.nl;

import com.selvitro.BVRUltimate.BVRApplication;

public final class AppOpenAdLoadCallback implements AdListener2 {

    public final AppOpenAdLoader manager;

    public AppOpenAdLoadCallback(AppOpenAdLoader manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdLoaded(Object adObject) {
        nl ad = (nl)adObject;
        AppOpenAdLoader target = this.manager;

        BVRApplication owner = target.app;
        Activity currentActivity = owner.currentActivity;
        // A missing or invalid activity discards the freshly loaded ad rather than storing it.
        if (currentActivity == null || !owner.isActivityValid(currentActivity)) {
            target.appOpenAd = null;
            target.isLoading = false;
            return;
        }
        target.appOpenAd = ad;
        target.isLoading = false;
        // The time is stamped only for a kept ad; the discard path above leaves loadTimeMillis
        // unchanged.
        target.loadTimeMillis = System.currentTimeMillis();
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError error) {
        AppOpenAdLoader target = this.manager;
        target.appOpenAd = null;
        target.isLoading = false;
        int code = error.getCode();
        String message = error.getMessage();
        Object response = error.getResponseInfo();
        Log.w("BVRUltimateTAG", "App open ad failed to load: " + "code=" + code + " message=" + message + " responseInfo=" + response);
    }
}
