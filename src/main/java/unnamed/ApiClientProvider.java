/*
 * On each get call a fresh ApiClientInitializer is built from the stored component and module and
 * passed to the component's clientFactory, whose result is returned unchanged.
 */
package unnamed;

/**
 * Creates an api client through the component's factory.
 */
public final class ApiClientProvider implements ComponentProvider {
    public final ApiModule module;
    public final ApiComponent component;

    public ApiClientProvider(ApiModule module, ApiComponent component) {
        this.module = module;
        this.component = component;
    }

    @Override
    public final Object get() {
        return component.clientFactory.create(new ApiClientInitializer(component, module));
    }
}
