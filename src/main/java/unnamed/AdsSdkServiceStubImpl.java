/*
 * Final subclass that only passes its constructor argument on to the superclass.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdsSdkServiceStubImpl extends z11$a {
    public AdsSdkServiceStubImpl(ads_mobile_sdk.z11 adsSdkHost) {
        super(adsSdkHost);
    }
}
