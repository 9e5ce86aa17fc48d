// Stand-in for the next-gen ads SDK's app-open ad load call: no ad is ever filled.
package ads_mobile_sdk;

import unnamed.AdListener2;
import unnamed.AdLoadError;

public final class il implements Runnable {
    public final AdListener2 listener;

    public il(j23 task, AdListener2 listener, Object continuation) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAdFailedToLoad(new AdLoadError(3, "No fill.", "com.google.android.libraries.ads.mobile.sdk"));
    }
}
