/*
 * Holds a HashSet of entries and a volatile static field for a shared instance.
 */
package unnamed;

import java.util.HashSet;

public final class InstanceRegistry {
    public volatile static InstanceRegistry instance;
    public final HashSet entries;

    public InstanceRegistry() {
        HashSet set = new HashSet();
        entries = set;
    }
}
