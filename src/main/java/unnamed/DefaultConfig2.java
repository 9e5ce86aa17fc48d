/*
 * Each call to create builds a new s24 from new a53, uq1, p83 and mc instances.
 */
package unnamed;

import ads_mobile_sdk.s24;

public abstract class DefaultConfig2 {
    public static s24 create() {
        return new s24(new ads_mobile_sdk.a53(),
                new ads_mobile_sdk.uq1(),
                new ads_mobile_sdk.p83(null, 0, 255, false),
                new ads_mobile_sdk.mc());
    }
}
