/*
 * Extends RegistryBase with an insertion-ordered LinkedHashMap, created empty for each instance.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class IndexedRegistry extends RegistryBase {
    public final LinkedHashMap entries;

    public IndexedRegistry() {
        super();
        this.entries = new LinkedHashMap();
    }
}
