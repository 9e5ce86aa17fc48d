/*
 * Exposes a public constructor that passes the host to its superclass.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class SdkWrapper extends z11$a {
    public SdkWrapper(ads_mobile_sdk.z11 host) {
        super(host);
    }
}
