/*
 * Subclass of z11$a that adds nothing and only hands its host to the superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdsSdkWrapper extends z11$a {
    public AdsSdkWrapper(ads_mobile_sdk.z11 host) {
        super(host);
    }
}
