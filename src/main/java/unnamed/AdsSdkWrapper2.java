/*
 * Subclasses z11.a with no behaviour of its own, passing the host straight through.
 */
package unnamed;

import ads_mobile_sdk.z11;

public final class AdsSdkWrapper2 extends z11.a {

    public AdsSdkWrapper2(z11 host) {
        super(host);
    }
}
