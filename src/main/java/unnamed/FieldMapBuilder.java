/*
 * Builder subclass that merges a map into the field map of the message being built.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

import java.util.Map;

public final class FieldMapBuilder extends z11$a {

    public FieldMapBuilder(ads_mobile_sdk.z11 parent) {
        super(parent);
    }

    /** Adds the entries to the message's field map. */
    public final void putAllFields(Map values) {
        d$4();
        ads_mobile_sdk.od0 message = (ads_mobile_sdk.od0) b;
        // When d() on the current map reports false, the map is replaced with the result of f()
        // before putAll, so the entries go into that replacement.
        if (!ads_mobile_sdk.od0.Y(message).d()) {
            ads_mobile_sdk.od0.Z(message, ads_mobile_sdk.od0.Y(message).f());
        }
        ads_mobile_sdk.od0.Y(message).putAll(values);
    }
}
