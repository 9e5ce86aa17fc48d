/*
 * Builds an interaction config from a JSON map. It reads an optional auto-play start enum by
 * upper-casing a string, and an optional URL mapping that gives a click URL and a list of
 * interaction type strings. It also reads a screen hold time that defaults to 0. Any failure,
 * checked ones included, is rethrown unchanged.
 */
package unnamed;

import ads_mobile_sdk.pv1;
import ads_mobile_sdk.uj3;
import ads_mobile_sdk.xw3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public abstract class InteractionConfigParser {
    public static xw3 parseInteractionConfig(JsonMap config) {
        try {
            ArrayList arrayList;
            String clickUrl;
            uj3 autoPlayStart;
            if (config.members.containsKey("video_auto_play_start_time")) {
                String rawValue = config.get("video_auto_play_start_time").asString();
                try {
                    // Upper-casing with Locale.ROOT keeps the enum lookup the same on every device
                    // locale.
                    String upperCase = rawValue.toUpperCase(Locale.ROOT);
                    autoPlayStart = uj3.valueOf(upperCase);
                } catch (IllegalArgumentException e) {
                    // An unknown name becomes a checked Exception that wraps the lookup error,
                    // which the outer catch then rethrows.
                    throw new Exception("Invalid for value enum " + InteractionConfigParser.class.getName() + ": " + rawValue, e);
                }
            } else {
                autoPlayStart = null;
            }
            JsonMap urlMapping = pv1.a_4(config, "url_mapping");
            if (urlMapping != null) {
                // Without a URL mapping the click URL stays null, while a mapping that lacks it
                // gives an empty string.
                clickUrl = pv1.a(urlMapping, "click_url", "");
                arrayList = new ArrayList();
                JsonList interactionTypes = pv1.e(urlMapping, "interaction_types");
                if (interactionTypes != null) {
                    Iterator it = interactionTypes.elements.iterator();
                    while (it.hasNext()) {
                        String type = ((JsonValue) it.next()).asString();
                        // Elements whose string value is null are skipped, so the list may be
                        // shorter than the JSON array.
                        if (type != null) {
                            arrayList.add(type);
                        }
                    }
                }
            } else {
                arrayList = new ArrayList();
                clickUrl = null;
            }
            return new xw3(pv1.a(config, "required_screen_hold_sec", 0), autoPlayStart, clickUrl, arrayList);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
