package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

/**
 * Holds the context storage, using io.grpc.override.ContextStorageOverride when that class is
 * present and the default storage otherwise.
 */
public abstract class ContextStorageHolder {

    public static final ContextStorage storage;

    static {
        AtomicReference<Throwable> throwable = new AtomicReference<>();
        ContextStorage defaultContextStorage;
        // The override class needs a public no-arg constructor and must extend ContextStorage.
        try {
            defaultContextStorage = (ContextStorage) Class.forName("io.grpc.override.ContextStorageOverride")
                    .asSubclass(ContextStorage.class).getConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            throwable.set(e);
            defaultContextStorage = new DefaultContextStorage();
        } catch (Exception e) {
            ErrorReporter.report("Storage override failed to initialize", e);
            // the default storage is used when the override fails
            defaultContextStorage = new DefaultContextStorage();
        }
        storage = defaultContextStorage;
        // Logged after storage is assigned, and only for the missing-class case.
        Throwable t = throwable.get();
        if (t != null) {
            ContextChain.LOGGER.log(Level.FINE, "Storage override doesn't exist. Using default", t);
        }
    }
}
