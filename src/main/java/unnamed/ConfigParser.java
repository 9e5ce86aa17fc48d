/*
 * Builds a config object from a JSON config, reading each option with a default when it is absent.
 * The "extra_query_params" option holds a JSON object in string form. It is parsed with Gson into
 * a string-to-string map that keeps insertion order. If that parsing fails for any reason, the
 * error message is recorded in an error log and an empty map is used, so a bad value never stops
 * the rest of the config from loading.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ConfigParser {
    public static ads_mobile_sdk.ys2 parseConfig(JsonObjectValue config) {
        // Defaults to "{}", so a missing option parses to an empty object instead of failing.
        String extraQueryParams = ads_mobile_sdk.pv1.a(config, "extra_query_params", "{}");
        Map map;
        try {
            JsonObjectValue jsonObject = new com.google.gson.Gson().fromJson(extraQueryParams, JsonObjectValue.class);
            map = new LinkedHashMap();
            Iterator it = ((MemberEntrySet) jsonObject.members.entrySet()).iterator();
            while (((HashMapIterator) it).hasNext()) {
                Map.Entry entry = ((EntryIterator) it).nextEntry();
                String str = (String) entry.getKey();
                JsonValue value = (JsonValue) entry.getValue();
                // Each member value is read with `asString`; a value that cannot be read that way
                // throws and sends the whole map to the fallback below.
                String r = value.asString();
                map.put(str, r);
            }
        } catch (Exception e) {
            ArrayList arrayList = ErrorLog.of(e).messages;
            String message = e.getMessage();
            if (message == null) {
                // Some exceptions have no message, so the class name is logged in its place.
                message = e.getClass().getName();
            }
            arrayList.add(message);
            map = null;
        }
        // The failure path is kept separate from a successfully parsed empty object, but both end
        // up as an empty map.
        Map map2 = map == null ? EmptyMap.INSTANCE : map;
        return new ads_mobile_sdk.ys2(ads_mobile_sdk.pv1.a(config, "enable_prewarming", false),
                ads_mobile_sdk.pv1.a(config, "prefetch_url", ""),
                ads_mobile_sdk.pv1.a(config, "skip_offline_notification_flow", false),
                ads_mobile_sdk.pv1.a(config, "enable_hsdp_service", false),
                ads_mobile_sdk.pv1.a(config, "target_package", ""),
                ads_mobile_sdk.pv1.a(config, "hsdp_invocation_callback_bitmask", 0),
                ads_mobile_sdk.pv1.a(config, "referrer", ""), map2);
    }
}
