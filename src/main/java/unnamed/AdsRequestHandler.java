/*
 * Passes all five constructor arguments unchanged to its ads_mobile_sdk.dv1 superclass and adds
 * nothing else.
 */
package unnamed;

import ads_mobile_sdk.jd3;

public final class AdsRequestHandler extends ads_mobile_sdk.dv1 {
    public AdsRequestHandler(jd3 context, ads_mobile_sdk.s24 scope, ads_mobile_sdk.t41 tracker, bp3 config, ads_mobile_sdk.iz0 logger) {
        super(context, scope, tracker, config, logger);
    }
}
