/*
 * Turns a set of ConfigEntry keys into a ProviderRegistry. Each repeating key goes into
 * keyedEntries with REPEATED_VALUE, and each other key goes into entries with SINGLE_VALUE.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public abstract class KeySetBuilder {
    /**
     * This one shared instance is set as the listener of every registry that build returns.
     */
    public static final RepeatedKeyHandler DEFAULT_OPTIONS;

    static {
        DEFAULT_OPTIONS = new RepeatedKeyHandler();
    }

    public static ProviderRegistry build(Set keys) {
        ProviderRegistry registry = new ProviderRegistry();
        registry.listener = DEFAULT_OPTIONS;

        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            ConfigEntry key = (ConfigEntry) iterator.next();
            NullChecks.checkNotNull(key, "key");
            if (key.repeating) {
                if (!key.repeating) {
                    Preconditions2.fail("key must be repeating");
                    return null;
                }

                // Removing the key from the other map keeps each key in only one of the two maps.
                registry.entries.remove(key);
                registry.keyedEntries.put(key, ProviderRegistry.REPEATED_VALUE);
            } else {
                registry.keyedEntries.remove(key);
                registry.entries.put(key, ProviderRegistry.SINGLE_VALUE);
            }
        }

        return registry;
    }

}
