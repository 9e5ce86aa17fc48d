/*
 * Builds a new DeliveryRuntime on each get. It creates a fresh elapsed-realtime clock and token
 * bucket, and pulls options, settings and environment from the three injected providers. All five
 * go to the runtime constructor. Nothing is cached here, so each call gives a separate runtime
 * with its own clock and bucket.
 */
package unnamed;

public final class ComponentFactoryProvider implements Provider3 {
    public final ExecutorBundleFactory contextProvider;
    public final SettingsProvider configurationProvider;
    public final ClockProvider guardedProvider;

    public ComponentFactoryProvider(ExecutorBundleFactory contextProvider, SettingsProvider configurationProvider, ClockProvider guardedProvider) {
        this.contextProvider = contextProvider;
        this.configurationProvider = configurationProvider;
        this.guardedProvider = guardedProvider;
    }

    @Override
    public final Object get() {
        ElapsedRealtimeClock eventClock = new ElapsedRealtimeClock();
        TokenBucket uptimeClock = new TokenBucket();
        ComponentOptions context = (ComponentOptions)this.contextProvider.get();
        ComponentSettings configuration = (ComponentSettings)this.configurationProvider.get();
        ComponentEnvironment guard = (ComponentEnvironment)this.guardedProvider.get();
        return new DeliveryRuntime(eventClock, uptimeClock, context, configuration, guard);
    }
}
