/*
 * Subclass of z11$a that adds nothing; its constructor only forwards the owner to the superclass.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdBuilder extends z11$a {
    public AdBuilder(ads_mobile_sdk.z11 owner) {
        super(owner);
    }
}
