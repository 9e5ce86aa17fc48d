/*
 * Builds the component by passing the container, cast to DependencyResolver, to AbtRegistrar.a;
 * any other container type fails the cast.
 */
package unnamed;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;

public final class AbtComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return AbtRegistrar.a((DependencyResolver) componentContainer);
    }
}
