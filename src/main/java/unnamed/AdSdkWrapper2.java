/*
 * Subclasses z11$a and hands the host object straight to its constructor.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdSdkWrapper2 extends z11$a
{

    public AdSdkWrapper2(ads_mobile_sdk.z11 host) {
        super(host);
    }
}
