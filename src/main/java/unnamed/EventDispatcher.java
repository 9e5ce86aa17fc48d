/*
 * Keeps listeners keyed by event class, each paired with the executor given at construction.
 * addListener files every listener under EventType, creating that class's map on first use.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class EventDispatcher implements Dispatcher, Subscriber {

    /**
     * The outer HashMap is guarded by this object's monitor; the inner ConcurrentHashMap maps each
     * listener to its executor, so adding the same listener twice keeps one entry.
     */
    public final HashMap<Class<?>, ConcurrentHashMap<Listener2, Executor>> subscribers = new HashMap<>();
    public ArrayDeque pendingEvents = new ArrayDeque<>();
    public final Executor executor;


    public EventDispatcher(Executor executor) {

        this.executor = executor;

    }


    /**
     * Registering the specified listener
     *
     * @param listener listener
     */
    public final void addListener(Listener2 listener) {
        Executor executor = this.executor;
        synchronized (this) {
            // Fails with NullPointerException if the dispatcher was built with a null executor.
            Objects.requireNonNull(executor);
            if (!subscribers.containsKey(EventType.class)) {
                subscribers.put(EventType.class, new ConcurrentHashMap<>());
            }
            subscribers.get(EventType.class).put(listener, executor);
        }
    }
}
