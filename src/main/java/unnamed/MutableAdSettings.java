/*
 * Builder subclass of z11$a that adds one setter, which calls d$4 and then writes a timeout in
 * milliseconds into the as0 message held in b.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class MutableAdSettings extends z11$a {
    public final void setTimeoutMillis(long timeoutMillis) {
        d$4();
        ads_mobile_sdk.as0 message = (ads_mobile_sdk.as0) this.b;
        ads_mobile_sdk.as0.Z(message, ads_mobile_sdk.as0.Y(message) | 2);
        ads_mobile_sdk.as0.a0(message, timeoutMillis);
    }

    public MutableAdSettings(ads_mobile_sdk.z11 defaultInstance) {
        super(defaultInstance);
    }
}
