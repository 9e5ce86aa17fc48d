package unnamed;

import ads_mobile_sdk.z11;

public final class AdsCallbackWrapper extends z11.a {
    /**
     * Passes the host to z11.a unchanged and adds no behavior.
     */
    public AdsCallbackWrapper(z11 host) {
        super(host);
    }
}
