/*
 * Read-only view of a configuration: getters for its snapshot, options, label, values, keys,
 * descriptors, scale and version; implementations are non-empty unless they override isEmpty.
 */
package unnamed;

import java.util.Set;

public interface ConfigView {
    default boolean isEmpty() {
        return false;
    }

    Snapshot getSnapshot();

    Options getOptions();

    String getLabel();

    int lookupIndex(int index);

    Descriptor getDescriptor();

    Source getSource();

    int getSize();

    Set getValues();

    Descriptor getFallbackDescriptor();

    float getScale();

    int getVersion();

    Set getKeys();

    boolean isActive();
}
