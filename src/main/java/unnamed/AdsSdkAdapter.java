/*
 * A final subclass that only passes its parent object to the superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdsSdkAdapter extends z11$a {
    public AdsSdkAdapter(ads_mobile_sdk.z11 parent) {
        super(parent);
    }
}
