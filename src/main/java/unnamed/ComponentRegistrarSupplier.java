/*
 * Lazy-value provider whose get returns the registrar it was built with, on every call.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

public final class ComponentRegistrarSupplier
implements LazyValueProvider {
    public final ComponentRegistrar component;

    public ComponentRegistrarSupplier(ComponentRegistrar componentRegistrar) {
        this.component = componentRegistrar;
    }

    @Override
    public final Object get() {
        return this.component;
    }
}
