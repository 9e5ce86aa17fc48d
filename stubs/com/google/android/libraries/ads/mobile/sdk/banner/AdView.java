// Stand-in for the next-gen ads SDK banner view: it shows nothing and never loads an ad.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import unnamed.AdListener2;
import unnamed.AdLoadError;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    // A banner with no ad takes no space.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void d(Object request, Object callback) {
        loadAd(request, (AdListener2) callback);
    }

    public void c() {
        destroy();
    }

    public void loadAd(Object request, AdListener2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                new AdLoadError(0, "Ads are not available", "com.google.android.libraries.ads.mobile.sdk")));
    }

    public void destroy() {
    }
}
