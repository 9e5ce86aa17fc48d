/*
 * Owns a LifecycleRegistry that starts in CREATED and reports it as its lifecycle; other states
 * are set by callers through the public registry field.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class RegistryLifecycleOwner implements LifecycleOwner
{
    public final LifecycleRegistry registry;
    
    public RegistryLifecycleOwner() {
        this.registry = new LifecycleRegistry(this);
        this.registry.setCurrentState(Lifecycle.State.CREATED);
    }
    
    @Override
    public final Lifecycle getLifecycle() {
        return this.registry;
    }
}
