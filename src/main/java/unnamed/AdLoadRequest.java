/*
 * Immutable pairing of an ad request with the listener supplied alongside it.
 */
package unnamed;

import ads_mobile_sdk.uh3;

public final class AdLoadRequest {
    public final uh3 request;
    public final ads_mobile_sdk.gt1 listener;

    public AdLoadRequest(uh3 request, ads_mobile_sdk.gt1 listener) {
        this.request = request;
        this.listener = listener;
    }
}
