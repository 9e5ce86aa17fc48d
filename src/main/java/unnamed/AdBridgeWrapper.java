/*
 * Subclasses z11$a only to pass an owning z11 to its constructor.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdBridgeWrapper extends z11$a {
    public AdBridgeWrapper(ads_mobile_sdk.z11 owner) {
        super(owner);
    }
}
