/*
 * Builds a ComponentImpl from the container's set of Dependency instances plus one process-wide
 * InstanceRegistry. The registry is created on first use and then reused by every later call.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;

import java.util.Set;

public final class InstanceFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        Set depSet = componentContainer.setOf(Dependency.class);

        // Lazily create the shared registry with double-checked locking.
        InstanceRegistry init = InstanceRegistry.instance;
        if (init == null) {
            synchronized (InstanceRegistry.class) {
                // Re-read under the lock so a thread that waited here reuses the registry another
                // thread just stored instead of replacing it.
                init = InstanceRegistry.instance;
                if (init == null) {
                    init = new InstanceRegistry();
                    InstanceRegistry.instance = init;
                }
            }
        }

        return new ComponentImpl(depSet, init);
    }
}
