package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Provider;

import java.util.concurrent.Executors;

/**
 * Provider that creates a new single-thread scheduled executor on every get() call, using a thread
 * factory named Firebase Scheduler.
 */
public final class ScheduledExecutorProvider implements Provider {
    @Override
    public final Object get() {
        LazyInstance lazyExecutor = ExecutorsRegistrar.a;
        return Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("Firebase Scheduler", 0, null));
    }
}
