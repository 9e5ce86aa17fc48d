/*
 * Subclass of z11.a whose constructor only forwards the parent to super.
 */
package unnamed;

import ads_mobile_sdk.z11;

public final class AdsBuilderWrapper extends z11.a {
    public AdsBuilderWrapper(z11 parent) {
        super(parent);
    }
}
