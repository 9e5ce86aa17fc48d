/*
 * Subclass of z11$a that only forwards its owning z11 to the superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdCallbackAdapter extends z11$a {
    public AdCallbackAdapter(ads_mobile_sdk.z11 owner) {
        super(owner);
    }
}
