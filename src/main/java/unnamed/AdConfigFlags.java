/*
 * Exposes two typed flag values, each looked up by key with a default (false for eviction on
 * impression, five minutes for the fill timeout) and cast to its expected type.
 */
package unnamed;

public final class AdConfigFlags extends ads_mobile_sdk.ys {
    public final boolean getEvictAdOnImpression() {
        Object objA = a("gads:pc:evict_ad_on_impression", Boolean.FALSE, ads_mobile_sdk.is.a);
        return ((Boolean) objA).booleanValue();
    }

    public final long getFillTimeoutMs() {
        Object objA = a("gads:pc:fill_timeout_ms", new DurationValue(DurationMath.toDuration(5, DurationUnitKind.MINUTES)), ads_mobile_sdk.ss.a);
        return ((DurationValue) objA).rawValue;
    }

    public AdConfigFlags(FlagReader source) {
        super(source);
    }
}
