/*
 * Passes the owner to the z11$a constructor and adds no behaviour.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class SdkWrapper2 extends z11$a {
    public SdkWrapper2(ads_mobile_sdk.z11 owner) {
        super(owner);
    }
}
