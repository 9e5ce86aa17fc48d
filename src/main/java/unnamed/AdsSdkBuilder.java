/*
 * Subclass that only passes its owner on to the parent class constructor.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdsSdkBuilder extends z11$a {
    public AdsSdkBuilder(ads_mobile_sdk.z11 owner) {
        super(owner);
    }
}
