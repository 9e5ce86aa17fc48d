/*
 * Wraps a consumer in a weak reference so a registered observer does not keep it alive. While the
 * delegate is reachable, populate forwards the set to it. Once the delegate has been collected,
 * the wrapper removes itself from the manager's observer map under the manager's lock. If it had
 * been registered and the tracker reports its table ids invalidated, it then awaits an
 * InvalidationTask for the manager.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class WeakSetListener extends StringArrayConsumer {
    public final RoomInvalidationHelper manager;
    public final WeakReference listenerRef;

    public WeakSetListener(RoomInvalidationHelper manager, StringArrayObserver delegate) {
        super(delegate.items);
        delegate.getClass();
        this.manager = manager;
        this.listenerRef = new WeakReference(delegate);
    }

    @Override
    public final void populate(Set set) {
        set.getClass();
        StringArrayConsumer delegate = (StringArrayConsumer) listenerRef.get();
        if (delegate == null) {
            RoomInvalidationHelper manager = this.manager;
            ReentrantLock lock = manager.lock;
            lock.lock();
            TrackKeyMap observer;
            try {
                observer = (TrackKeyMap) manager.observerMap.remove(this);
            } finally {
                lock.unlock();
            }
            // remove returns null when this wrapper is already gone from the map, so the
            // invalidation check runs only for the call that removed it.
            if (observer != null) {
                SuspendWorker tracker = manager.tracker;
                int[] tableIds = observer.ids;
                tracker.getClass();
                tableIds.getClass();
                if (tracker.monitor.isInvalidated(tableIds)) {
                    CoroutineBridge.awaitSuspend(new InvalidationTask(manager, null));
                }
            }
        } else {
            delegate.populate(set);
        }
    }
}
