/*
 * Passes its map straight to the ads_mobile_sdk.qu1 constructor and adds nothing.
 */
package unnamed;

import java.util.Map;

public final class MapBackedPayload extends ads_mobile_sdk.qu1 {

    public MapBackedPayload(Map map) {
        super(map);
    }
}
