/*
 * Final subclass that only forwards its sdk argument to the z11$a constructor.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdsMobileSdkWrapper extends z11$a {
    public AdsMobileSdkWrapper(ads_mobile_sdk.z11 sdk) {
        super(sdk);
    }
}
