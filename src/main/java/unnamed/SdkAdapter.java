/*
 * Subclass that only hands its owner to the superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class SdkAdapter extends z11$a {
    public SdkAdapter(ads_mobile_sdk.z11 owner) {
        super(owner);
    }
}
