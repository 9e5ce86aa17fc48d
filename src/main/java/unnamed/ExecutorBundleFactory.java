/*
 * Provider that builds a ComponentOptions from five other providers, pulling a fresh value from
 * each one on every get call.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorBundleFactory implements Provider3 {

    public final Provider3 executorSource;
    public final Provider3 configSource;
    public final DependencyProvider timeSource;
    public final Provider3 cacheHandlerSource;
    public final Provider3 fallbackHandlerSource;

    public ExecutorBundleFactory(Provider3 executorSource, Provider3 configSource, DependencyProvider timeSource, Provider3 cacheHandlerSource, Provider3 fallbackHandlerSource) {
        this.executorSource = executorSource;
        this.configSource = configSource;
        this.timeSource = timeSource;
        this.cacheHandlerSource = cacheHandlerSource;
        this.fallbackHandlerSource = fallbackHandlerSource;
    }

    @Override
    public final Object get() {

        // Each result is cast to the type ComponentOptions expects, so a provider returning the
        // wrong type fails here with ClassCastException before anything is built.
        Executor executor = (Executor) this.executorSource.get();
        RuntimeConfig config = (RuntimeConfig) this.configSource.get();
        TimeSource time = (TimeSource) this.timeSource.get();
        EventStore cache = (EventStore) this.cacheHandlerSource.get();
        EventStore fallback = (EventStore) this.fallbackHandlerSource.get();

        // The cache and fallback stores share one type, so swapping them in this argument list
        // would compile without error.
        return new ComponentOptions(
                executor,
                config,
                time,
                cache,
                fallback
        );

    }
}
