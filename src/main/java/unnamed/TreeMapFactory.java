/*
 * Creates a fresh, empty TreeMap on each call, keyed by natural ordering.
 */
package unnamed;

import java.util.TreeMap;

public final class TreeMapFactory implements InstanceConstructor {

    @Override
    public final Object construct() {
        return new TreeMap();
    }
}
