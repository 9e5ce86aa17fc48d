/*
 * Subclasses z11.a, forwarding the host given to its constructor unchanged.
 */
package unnamed;

import ads_mobile_sdk.z11;

public final class AdsSdkAdapter2 extends z11.a {
    public AdsSdkAdapter2(z11 host) {
        super(host);
    }
}
