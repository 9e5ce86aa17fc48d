/*
 * Subclass of z11$a that only forwards its z11 host to the parent constructor.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdsWrapper extends z11$a {

    public AdsWrapper (ads_mobile_sdk.z11 appHost) {
        super(appHost);
    }
}
