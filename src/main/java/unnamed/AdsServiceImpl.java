/*
 * Adds nothing to its superclass; the constructor just forwards the host.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdsServiceImpl extends z11$a {
    public AdsServiceImpl(ads_mobile_sdk.z11 host) {
        super(host);
    }
}
