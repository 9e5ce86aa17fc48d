/*
 * A concrete z11$a subclass that only passes its owner to the superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdsMobileCallbackAdapter extends z11$a {
    public AdsMobileCallbackAdapter(ads_mobile_sdk.z11 owner) {
        super(owner);
    }
}
