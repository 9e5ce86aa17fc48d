/*
 * Adapts a one-argument function call: casts its argument to a JSONArray and passes it, with the
 * stored ad object, to the static C1 method.
 */
package unnamed;

import org.json.JSONArray;

public final class AdJsonMapper implements Function2 {
    public final com.applovin.impl.sdk.ad.b ad;

    public AdJsonMapper(com.applovin.impl.sdk.ad.b ad) {
        this.ad = ad;
    }

    @Override
    public final Object apply(Object value) {
        return com.applovin.impl.sdk.ad.b.C1(this.ad, (JSONArray) value);
    }
}
