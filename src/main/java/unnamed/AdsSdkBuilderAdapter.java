/*
 * A public final subclass of z11$a whose only constructor passes its parent straight to the
 * superclass.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdsSdkBuilderAdapter extends z11$a {
    public AdsSdkBuilderAdapter(ads_mobile_sdk.z11 parent) {
        super(parent);
    }
}
