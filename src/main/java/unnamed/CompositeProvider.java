/*
 * Factory that builds a new CompositeService on each call from four injected providers. The
 * providers are held, not their values, so get asks each one afresh.
 */
package unnamed;

public final class CompositeProvider implements InstanceFactory {

    public final ObjectProvider contextProvider;
    public final RegistryProvider registryProvider;
    public final ObjectProvider settingsProvider;
    public final ObjectProvider schedulerProvider;

    public CompositeProvider(ObjectProvider contextProvider, RegistryProvider registryProvider, ObjectProvider settingsProvider, ObjectProvider schedulerProvider) {
        this.contextProvider = contextProvider;
        this.registryProvider = registryProvider;
        this.settingsProvider = settingsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final CompositeService get() {
        // Providers are queried in argument order: context, registry, settings, scheduler. Three
        // results are cast to the service's parameter types, and a mismatch fails here with a
        // ClassCastException.
        return new CompositeService((ServiceContext) this.contextProvider.get(), this.registryProvider.get(), (ServiceSettings) this.settingsProvider.get(), (ServiceScheduler) this.schedulerProvider.get());
    }
}
