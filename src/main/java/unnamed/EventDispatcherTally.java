/*
 * Holds per-dispatcher counts and a list of DRM EventDispatchers, with reads guarded by one shared
 * lock object. Both collections start empty, and the list field can be replaced as a whole.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class EventDispatcherTally implements Iterable<EventDispatcher> {
    public final Object lock = new Object();

    /**
     * Dispatcher-to-count map. A dispatcher that is missing has an implied count of 0.
     */
    public final HashMap<EventDispatcher, Integer> counts = new HashMap<>();

    public Set<EventDispatcher> emptyDispatcherSet = Collections.EMPTY_SET;

    public List<EventDispatcher> dispatcherList = Collections.EMPTY_LIST;

    /**
     * Looks the dispatcher up under the lock and returns 0 when it has no entry.
     */
    public final int getCount(EventDispatcher dispatcher) {
        synchronized (this.lock) {
            if (this.counts.containsKey(dispatcher)) {
                return this.counts.get(dispatcher).intValue();
            }
            return 0;
        }
    }

    /**
     * Takes the iterator from whichever list the field holds while the lock is held; iteration
     * itself runs after the lock is released.
     */
    @Override
    public final Iterator<EventDispatcher> iterator() {
        Iterator<EventDispatcher> iterator;
        synchronized (this.lock) {
            iterator = this.dispatcherList.iterator();
        }
        return iterator;
    }
}
