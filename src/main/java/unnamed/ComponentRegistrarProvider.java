/*
 * Provider that returns the same ComponentRegistrar given at construction on every get() call,
 * without creating or wrapping anything.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.inject.Provider;

public final class ComponentRegistrarProvider implements Provider {
    public final ComponentRegistrar registrar;

    public ComponentRegistrarProvider(ComponentRegistrar componentRegistrar) {
        this.registrar = componentRegistrar;
    }
    @Override
    public final Object get() {
        return this.registrar;
    }
}
