/*
 * Holds a ProviderRegistry together with a map of entries, and both are required to be non-null.
 */
package unnamed;

import java.util.Map;

public final class MapBackedProvider implements ValueProvider {
    public final ProviderRegistry registry;
    public final Map entries;

    public MapBackedProvider(ProviderRegistry registry, Map entries) {
        // The getClass calls throw NullPointerException at construction when either argument is
        // null.
        registry.getClass();
        entries.getClass();
        this.registry = registry;
        this.entries = entries;
    }
}
