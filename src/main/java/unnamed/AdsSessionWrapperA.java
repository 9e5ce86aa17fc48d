/*
 * Final subclass of z11.a that only forwards its z11 argument to the superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.z11;

public final class AdsSessionWrapperA extends z11.a {
    public AdsSessionWrapperA(z11 z) {
        super(z);
    }
}
