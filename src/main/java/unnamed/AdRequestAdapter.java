/*
 * Passes the given SDK host to its base class and adds nothing.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdRequestAdapter extends z11$a {

    public AdRequestAdapter(ads_mobile_sdk.z11 adsSdkHost) {
        super(adsSdkHost);
    }
}
