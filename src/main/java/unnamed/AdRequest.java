/*
 * Subclass of lr that adds no behavior. Its constructor passes all sixteen arguments on to lr's
 * constructor, unchanged and in the same order.
 */
package unnamed;

import ads_mobile_sdk.fn;
import ads_mobile_sdk.ia1;
import ads_mobile_sdk.ik3;
import ads_mobile_sdk.is2;
import ads_mobile_sdk.kd0;
import ads_mobile_sdk.l2;
import ads_mobile_sdk.lr;
import ads_mobile_sdk.ma3;
import ads_mobile_sdk.p00;
import ads_mobile_sdk.r94;
import ads_mobile_sdk.s24;

public final class AdRequest extends lr {
    public AdRequest(SdkSource sdkSource, kd0 component, r94 options, Readable readable, ia1 adapter, fn format, s24 scope, Listener3 listener3, ma3 context, long timeMs, int index, l2 info, p00 parser, ik3 tracker, String name, is2 extras) {
        // Arguments are matched by position, so reordering either parameter list would change what
        // lr receives.
        super(sdkSource, component, options, readable, adapter, format, scope, listener3, context, timeMs, index, info, parser, tracker, name, extras);
    }
}
