package unnamed;

import java.util.Collections;
import java.util.HashMap;

/**
 * Builds an unmodifiable copy of a map; the copy is not kept.
 */
public abstract class UnmodifiableMaps {

    /**
     * A null map throws NullPointerException from the HashMap copy constructor.
     */
    public static void makeUnmodifiable(HashMap map) {
        HashMap copy = new HashMap(map);
        Collections.unmodifiableMap(copy);
    }

}
