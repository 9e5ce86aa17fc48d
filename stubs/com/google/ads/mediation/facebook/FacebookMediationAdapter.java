// Stand-in for the Meta Audience Network mediation adapter's FacebookMediationAdapter (com.google.ads.mediation:facebook, not served).
package com.google.ads.mediation.facebook;

import com.facebook.ads.AdError;

import unnamed.ErrorInfo2;

public final class FacebookMediationAdapter {
    public static final String TAG = "FacebookMediationAdapter";

    private FacebookMediationAdapter() {
    }

    public static ErrorInfo2 getAdError(AdError error) {
        return new ErrorInfo2(error.getErrorCode(), error.getErrorMessage(), "com.facebook.ads");
    }
}
