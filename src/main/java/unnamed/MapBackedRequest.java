/*
 * Hands the given map to its superclass constructor and adds nothing.
 */
package unnamed;

import java.util.Map;

public final class MapBackedRequest extends ads_mobile_sdk.qu1 {
    public MapBackedRequest(Map persistedMap) {
        super(persistedMap);
    }
}
