/*
 * Handles the result of a banner ad load: a failure is logged under the activity's log tag with
 * the error's code, message and response info, and a loaded ad gets a new EmptyAdListener attached
 * through a chain of SDK calls.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.SpaceProj.SpaceVideoActivity;

public final class BannerAdListener2 implements AdListener2{
    public final SpaceVideoActivity activity;
    public BannerAdListener2(SpaceVideoActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onAdFailedToLoad(AdLoadError error) {
        Log.e(activity.logTag, "Banner failed: code=" + error.getCode() + " message=" + error.getMessage() + " responseInfo=" + error.getResponseInfo());
    }
    @Override
    public final void onAdLoaded(Object ad) {
        // The ad argument must be a LoadedAd, or this cast throws ClassCastException.
        LoadedAd loadedAd = (LoadedAd) ad;
        EmptyAdListener listener = new EmptyAdListener();
        ((ads_mobile_sdk.um1) ((ads_mobile_sdk.n83) loadedAd).e.u.a("The backing field has not yet been initialized.")).j()
                .a(listener);
    }
}
