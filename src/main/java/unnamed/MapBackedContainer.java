/*
 * Passes the given map straight to its superclass constructor and adds nothing else.
 */
package unnamed;

import java.util.Map;

public final class MapBackedContainer extends ads_mobile_sdk.qu1
{
    public MapBackedContainer(final Map map) {
        super(map);
    }
}
