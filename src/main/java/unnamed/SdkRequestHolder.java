/*
 * Subclass that passes its SDK host straight to the superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class SdkRequestHolder extends z11$a {
    public SdkRequestHolder(ads_mobile_sdk.z11 adsSdkHost) {
        super(adsSdkHost);
    }
}
