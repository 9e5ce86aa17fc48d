/*
 * Final public subclass of z11$a whose only constructor passes the given z11 owner straight to the
 * superclass.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdSdkAdapter extends z11$a {
    public AdSdkAdapter(ads_mobile_sdk.z11 owner) {
        super(owner);
    }
}
