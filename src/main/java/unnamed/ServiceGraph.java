/*
 * Wires a chain of providers from one context module and keeps only the final service provider.
 * Each factory receives suppliers built on earlier lines, so the build order follows the
 * dependencies.
 */
package unnamed;

public final class ServiceGraph {
    public final ContextSupplier provider;

    public ServiceGraph(ContextModule module) {
        ContextProvider contextProvider = new ContextProvider(module);
        final ContextSupplier firebaseOptionsSerialization = CachedProviders.of(new OptionsSerializationFactory(contextProvider));
        ContextSupplier moduleValue = CachedProviders.of(new ModuleValueFactory(module));
        final ContextSupplier wallClock = CachedProviders.of(new WallClockFactory(contextProvider));
        ContextSupplier eventClock = CachedProviders.of(new EventClockFactory(contextProvider));
        // The wall clock supplier is shared with the scheduler below, and the transport context
        // with the uploader, scheduler and runtime.
        ContextSupplier transportFactory = CachedProviders.of(new TransportFactoryProvider(firebaseOptionsSerialization, moduleValue, wallClock, eventClock));
        ContextSupplier transportContext = CachedProviders.of(new TransportContextFactory(contextProvider));
        // Unlike the other factories, the uploader is passed on without CachedProviders.of.
        final UploaderFactory uploader = new UploaderFactory(transportContext);
        ContextSupplier scheduler = CachedProviders.of(new SchedulerFactory(contextProvider, transportContext, wallClock, uploader));
        ContextSupplier runtime = CachedProviders.of(new RuntimeFactory(transportFactory, scheduler, transportContext));
        this.provider = CachedProviders.of(new ServiceFactory(runtime));
    }
}
