/*
 * Holds one mutable HashMap that callers read and fill directly.
 */
package unnamed;

import java.util.HashMap;

public final class RegistryMap {
    public final HashMap map = new HashMap();
}
