/*
 * Receives keyed events and, for those whose key equals the configured key, notifies every
 * listener in the registry with the unit value. Events with any other key are ignored, and emit
 * always returns the unit instance.
 */
package unnamed;

import java.util.Iterator;

public final class FilteredEmitter implements ValueCollector {
    public final String key;
    public final ListenerRegistry registry;

    public FilteredEmitter(String key, ListenerRegistry registry) {
        this.key = key;
        this.registry = registry;
    }

    @Override
    public final Object emit(Object obj, Continuation2 continuation2) {
        KeyedEvent event = (KeyedEvent) obj;
        if (ObjectChecks.areEqual(event.key, this.key)) {
            // The matched key is validated before any listener is notified.
            KeyedEvent.validate(event.key);
            Iterator it = this.registry.listeners.iterator();
            while (it.hasNext()) {
                ((KeyedEventListener) it.next()).onEvent(UnitObject.INSTANCE);
            }
        }
        return UnitObject.INSTANCE;
    }
}
