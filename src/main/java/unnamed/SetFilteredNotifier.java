/*
 * Function object called with a set of invalidated table ids. Under the lock of its receiver
 * RoomInvalidationHelper, it takes a snapshot of the helper's observers. For each observer it then
 * builds the subset of that observer's names whose ids were invalidated, and it notifies the
 * observer's source when that subset is non-empty. Notifications happen after the lock has been
 * released.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class SetFilteredNotifier extends BaseFunctionReference implements ContextInvoker {
    public SetFilteredNotifier(int arity, Object instance, Class<?> declaringClass, String name,
                        String usageDescription, int annotationNodeIndex) {
        super(arity, instance, declaringClass, name, usageDescription, annotationNodeIndex);
    }

    @Override
    public final Object invoke(Object invalidatedIds) {
        Set<Integer> ids = (Set<Integer>) invalidatedIds;
        // Calling getClass forces an immediate NullPointerException if the set is null.
        ids.getClass();

        RoomInvalidationHelper helper = (RoomInvalidationHelper) receiver;
        ReentrantLock lock = helper.lock;
        List<TrackKeyMap> observers;
        lock.lock();
        try {
            // Copying the observers to a list lets them be iterated and notified without holding
            // the lock.
            observers = IterableUtils.toList(helper.observerMap.values());
        } finally {
            lock.unlock();
        }

        for (TrackKeyMap wrapper : observers) {
            wrapper.getClass();
            Set<String> filtered;
            int[] payload = wrapper.ids;
            // ids and names are parallel arrays: names[i] belongs to ids[i].
            int len = payload.length;
            if (len == 0) {
                filtered = EmptyObject.INSTANCE;
            } else if (len != 1) {
                MutableSetBuilder arraySet = new MutableSetBuilder();
                int i = 0;
                for (int id : payload) {
                    if (ids.contains(id)) {
                        arraySet.add(wrapper.names[i]);
                    }
                    i = i + 1;
                }
                filtered = ImmutableSets.of(arraySet);
            } else {
                // With a single id, the observer's existing supportedTypes set is reused instead
                // of building a new one.
                filtered = ids.contains(payload[0]) ? wrapper.supportedTypes : EmptyObject.INSTANCE;
            }
            if (!((Collection) filtered).isEmpty()) {
                wrapper.source.notifyChanged(filtered);
            }
        }
        return UnitObject.INSTANCE;
    }
}
