package unnamed;

import androidx.lifecycle.LifecycleOwner;

public final class RegistryLifecycleOwner implements LifecycleOwner
{
    public final LifecycleRegistry registry;
    
    public RegistryLifecycleOwner() {
        this.registry = new LifecycleRegistry(this);
        // The owner begins at CREATED. Later states come only through the registry.
        this.registry.setCurrentState(LifecycleState.CREATED);
    }
    
    @Override
    public final EventHandler getLifecycle() {
        return this.registry;
    }
}
