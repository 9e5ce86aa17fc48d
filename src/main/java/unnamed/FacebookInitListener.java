/*
 * When initialization finishes, records whether it succeeded and resumes each waiting request
 * once: with a unit value on success, or otherwise with an ad load error carrying the SDK message.
 * The waiting list is then cleared, so a request added later is not resumed by this call.
 */
package unnamed;

import com.facebook.ads.AudienceNetworkAds;

import java.util.ArrayList;

// Resumes the requests that wait for Audience Network initialization once it has finished.
public final class FacebookInitListener implements AudienceNetworkAds.InitListener {
    public static FacebookInitListener instance;

    public boolean initializing = false;
    public boolean initSucceeded = false;
    public final ArrayList pendingRequests = new ArrayList();

    @Override
    public final void onInitialized(AudienceNetworkAds.InitResult initResult) {
        initializing = false;
        initSucceeded = initResult.isSuccess();
        int size = pendingRequests.size();
        for (int i = 0; i < size; i++) {
            PendingRequest2 waiter = (PendingRequest2) pendingRequests.get(i);
            if (initResult.isSuccess()) {
                ads_mobile_sdk.lf1 cont = (ads_mobile_sdk.lf1) waiter.callback;
                // getAndSet(true) lets only the first caller resume a continuation, so a waiter
                // already resumed elsewhere is skipped.
                if (!cont.a.getAndSet(true)) {
                    cont.b.resumeWith(new ads_mobile_sdk.u21(UnitValue.INSTANCE));
                }
            } else {
                String message = initResult.getMessage();
                ads_mobile_sdk.lf1 cont = (ads_mobile_sdk.lf1) waiter.callback;
                if (!cont.a.getAndSet(true)) {
                    AdLoadError err = new AdLoadError(104, message, "com.google.ads.mediation.facebook");
                    cont.b.resumeWith(new ads_mobile_sdk.p21(err, 19));
                }
            }
        }
        pendingRequests.clear();
    }
}
