/*
 * Relays observation of several sources. When this data becomes active, each DataSource in entries
 * starts observing its own source forever. When it becomes inactive, each one is removed, so these
 * calls must come in pairs or entries stay subscribed.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class LifecycleDispatcher extends ObservableData {

    public SourceMap entries;

    @Override
    public final void onActive() {
        // Each map value is both the observer and the holder of the source it watches.
        for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
            DataSource entry = (DataSource) ((Map.Entry) iterator.next()).getValue();
            entry.source.observeForever(entry);
        }
    }

    @Override
    public final void onInactive() {
        for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
            DataSource entry = (DataSource) ((Map.Entry) iterator.next()).getValue();
            entry.source.removeObserver(entry);
        }
    }
}
