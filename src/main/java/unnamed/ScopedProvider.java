/*
 * Caching uses double-checked locking on the volatile instance field, with UNINITIALIZED as the
 * not-yet-computed marker.
 */
package unnamed;

/**
 * The {@code ScopedProvider} just delegates to another provided instance and stores the return
 * value. Subsequent invocations will return the same instance.
 */
public final class ScopedProvider implements Provider {

    public static final Object UNINITIALIZED = new Object();

    public volatile Object instance;
    public volatile Provider delegate;

    public static ScopedProvider of(Provider p) {
        // An existing ScopedProvider is returned as-is, so wrapping twice never adds a layer.
        if (p instanceof ScopedProvider) {
            return (ScopedProvider) p;
        }
        ScopedProvider singleton = new ScopedProvider();
        singleton.instance = UNINITIALIZED;
        singleton.delegate = p;
        return singleton;
    }

    @Override
    public final Object get() {
        Object result = instance;
        // Fast path without locking once a value is stored.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // Re-read because delegate.get() can re-enter get() on this thread, as the
                    // lock is reentrant, and store a value; a different object there means
                    // conflicting results.
                    Object currentInstance = instance;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException(
                            "Scoped provider was invoked recursively " +
                            "returning different results: " + currentInstance + " & " + result + ". "
                            + "This is likely due to a circular dependency.");
                    }
                    instance = result;
                    // The delegate is dropped after success; later calls only read instance.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
