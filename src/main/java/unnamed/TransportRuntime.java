/*
 * Process-wide transport runtime reached through a lazily built static holder. initialize must run
 * first; until then getInstance logs a warning and returns null. Each new instance schedules a
 * refresh task on the environment's executor. newEvent returns a ComponentRegistry that binds a
 * set of encodings and backend parameters to this runtime.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;

public final class TransportRuntime {
    /**
     * volatile so that the double-checked initialize publishes a fully built holder to other
     * threads.
     */
    public static volatile InstanceHolder instance = null;
    public final Clock eventStoreClient;
    public final Clock clock;
    public final ComponentOptions encoder;
    public final ComponentSettings eventStore;

    public TransportRuntime(Clock eventStoreClient, Clock clock, ComponentOptions encoder, ComponentSettings eventStore, ComponentEnvironment environment) {
        this.eventStoreClient = eventStoreClient;
        this.clock = clock;
        this.encoder = encoder;
        this.eventStore = eventStore;
        environment.executor.execute(new RefreshRunnable2(environment));
    }

    public static TransportRuntime getInstance() {
        InstanceHolder instanceHolder = instance;
        if (instanceHolder != null) {
            return (TransportRuntime) instanceHolder.supplier.get();
        }
        Logger6.warn("Not initialized!");
        return null;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a holder. Calls after the first have no effect, even when given a different
     * Context.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                if (instance == null) {
                    InstanceBuilder builder = new InstanceBuilder();
                    context.getClass();
                    builder.context = context;
                    instance = builder.build();
                }
            }
        }
    }

    /**
     * With no payload the event supports only the proto encoding. With a payload it supports
     * SUPPORTED_ENCODINGS and carries extra bytes.
     */
    public final ComponentRegistry newEvent(EncodingConfig payload) {
        Set encodings;
        if (payload != null) {
            encodings = Collections.unmodifiableSet(EncodingConfig.SUPPORTED_ENCODINGS);
        } else {
            encodings = Collections.singleton(new Encoding("proto"));
        }
        RequestConfigBuilder builder = ContextKeyProvider.builder();
        builder.backend = "cct";
        if (payload != null) {
            String backend = payload.first;
            String extras = payload.second;
            if (extras == null) {
                extras = "";
            }
            // Payload bytes are the UTF-8 encoding of the "1$" prefix, the backend, a backslash
            // and the extras; null extras are replaced by an empty string first.
            builder.payload = StringConcat.concat("1$", backend, "\\", extras).getBytes(Charset.forName("UTF-8"));
        }
        ContextKeyProvider params = builder.build();
        return new ComponentRegistry(encodings, params, this);
    }
}
