/*
 * Subclass of z11$a that only forwards its z11 host to the superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class ZBuilderAdapter extends z11$a {

    public ZBuilderAdapter(ads_mobile_sdk.z11 host) {
        super(host);
    }
}
