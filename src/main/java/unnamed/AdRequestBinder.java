/*
 * Adds nothing of its own; it only forwards the host to its superclass.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdRequestBinder extends z11$a {
    public AdRequestBinder(ads_mobile_sdk.z11 host) {
        super(host);
    }
}
