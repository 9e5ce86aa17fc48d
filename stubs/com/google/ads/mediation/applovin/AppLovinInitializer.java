// Stand-in for the AppLovin mediation adapter's AppLovinInitializer (com.google.ads.mediation:applovin, not served).
package com.google.ads.mediation.applovin;

public final class AppLovinInitializer {

    private AppLovinInitializer() {
    }

    public interface OnInitializeSuccessListener {
        void onInitializeSuccess();
    }
}
