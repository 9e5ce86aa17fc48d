/*
 * Holds a resource source, a supplier and a fixed CanonicalFileMapper default, with the registry
 * set and lock object shared statically by all instances. A null source makes the constructor
 * throw through getClass().
 */
package unnamed;

import java.util.LinkedHashSet;

public final class ResourceHolder {
    public static final LinkedHashSet registry = new LinkedHashSet();
    public static final Object lock = new Object();
    public final Supplier listener;
    public final ContextInvoker defaultValue;
    public final ResourceSource source;

    public ResourceHolder(ResourceSource resourceSource, Supplier supplier) {
        resourceSource.getClass();
        this.source = resourceSource;
        this.defaultValue = CanonicalFileMapper.INSTANCE;
        this.listener = supplier;
    }
}
