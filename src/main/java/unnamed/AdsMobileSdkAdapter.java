/*
 * Subclasses z11$a, passing the host straight to its constructor and adding nothing else.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdsMobileSdkAdapter extends z11$a {
    public AdsMobileSdkAdapter(ads_mobile_sdk.z11 host) {
        super(host);
    }
}
