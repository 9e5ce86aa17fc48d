/*
 * Reads fill settings from a config object and builds a p14 fill configuration. It returns null
 * when the config is absent, or when its fill definition matches no yt0 constant or matches
 * INVALID. Missing numeric keys fall back to defaults: zero nofills before throttling, zero
 * retention, a 50 ms callback delay, and a null post-throttle count.
 */
package unnamed;

public abstract class AdFillConfigFactory {
    public static ads_mobile_sdk.p14 buildFillConfig(ConfigObject adConfig) {
        Integer postThrottleNofills;
        if(adConfig == null) {
            return null;
        }
        ConfigValue entry = adConfig.get("fill_definition");
        int fillDefinition = entry == null ? 0 : entry.asInt();
        ads_mobile_sdk.yt0 fillType = null;
        // Linear scan for the constant whose field a equals the configured number. A missing key
        // gives 0, which resolves only if some constant carries 0.
        for (ads_mobile_sdk.yt0 candidate : ads_mobile_sdk.yt0.values()) {
            if (candidate.a == fillDefinition) {
                fillType = candidate;
                break;
            }
        }
        if (fillType == null) {
            fillType = ads_mobile_sdk.yt0.INVALID;
        }
        
        if(fillType == ads_mobile_sdk.yt0.INVALID) {
            return null;
        }

        long nofillRetentionTimeMs = 0;
        entry = adConfig.get("nofill_retention_time_ms");

        if(entry != null) {
            nofillRetentionTimeMs  = entry.asLong();
        }

        long callbackDelayMs = 50;
        entry = adConfig.get("callback_delay_ms");
        if(entry != null) {
            callbackDelayMs = entry.asLong();
        }

        int nofillsBeforeThrottle = 0;
        entry = adConfig.get("nofills_before_throttle");
        if(entry != null) {
            nofillsBeforeThrottle = entry.asInt();
        }

        // Unlike the other counts, a missing key leaves this value null instead of giving it a
        // numeric default.
        entry = adConfig.get("post_throttle_nofills_before_throttle");
        if(entry == null) {
            postThrottleNofills = null;
        }
        else {
            postThrottleNofills = Integer.valueOf(entry.asInt());
        }
        
        // Both millisecond values become durations here; for example, an absent callback_delay_ms
        // yields a 50 ms duration.
        return new ads_mobile_sdk.p14(nofillsBeforeThrottle, postThrottleNofills, Arithmetic.toDuration(nofillRetentionTimeMs, Scale.MILLISECONDS), Arithmetic.toDuration(callbackDelayMs, Scale.MILLISECONDS), fillType);
    }
}
