/*
 * Returns new AejFieldOptions built from i alone.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;

public abstract class ImmutableMapFactory {
    public static AejFieldOptions create(HashMap map, int i) {
        Collections.unmodifiableMap(new HashMap<>(map));
        return new AejFieldOptions(i);
    }
}
