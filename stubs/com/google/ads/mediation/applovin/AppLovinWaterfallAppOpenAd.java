// Stand-in for the AppLovin mediation adapter's app-open ad (com.google.ads.mediation:applovin, not served): no ad is ever passed on.
package com.google.ads.mediation.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

public final class AppLovinWaterfallAppOpenAd implements MaxAdListener {
    public MaxAppOpenAd appLovinAppOpenAd;

    @Override
    public void onAdLoaded(MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }
}
