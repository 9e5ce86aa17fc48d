/*
 * Bridges a Facebook Audience Network banner to the mediation callback. A successful load hands
 * this object to the listener and keeps the returned kz1 handler. SDK errors are converted and
 * reported as failures. Click and impression events are relayed to that handler.
 */
package unnamed;

import android.util.Log;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;

public final class FacebookBannerAd implements BannerAdProvider, AdListener {
    public FrameLayout adContainer;
    public ads_mobile_sdk.kz1 adHandler;
    public AdView adView;
    public final ResultCallback listener;

    public FacebookBannerAd(ResultCallback listener, BannerLoadParams loadParams) {
        this.listener = listener;
    }

    @Override
    public final FrameLayout getAdContainer() {
        return this.adContainer;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        // Clicks arriving before onAdLoaded find no handler and are dropped; impressions are
        // treated the same way.
        ads_mobile_sdk.kz1 handler = this.adHandler;
        if (handler != null) {
            handler.reportAdClicked();
            this.adHandler.onAdOpened();
            this.adHandler.a.a();
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // The handler returned by onSuccess is the one that later click and impression events are
        // sent to.
        this.adHandler = (ads_mobile_sdk.kz1) this.listener.onSuccess(this);
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        // The SDK error is converted to an ErrorInfo2, logged under the adapter tag, then passed
        // to onFailure.
        ErrorInfo2 adError2 = FacebookMediationAdapter.getAdError(adError);
        Log.w(FacebookMediationAdapter.TAG, adError2.message);
        this.listener.onFailure(adError2);
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        ads_mobile_sdk.kz1 handler = this.adHandler;
        if (handler != null) {
            handler.a.e();
        }
    }
}
