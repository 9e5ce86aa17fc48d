/*
 * Updates shared AggregateState while holding that object's own monitor. The seen set is assigned
 * only while it is still null, and remaining is decremented with the new count returned.
 */
package unnamed;

import java.util.Set;

public final class ItemCounter extends StateHelper {
    @Override
    public final void initValues(AggregateState obj, Set set) {
        synchronized(obj) {
            if (obj.seen == null) {
                obj.seen = set;
            }
        }
    }

    @Override
    public final int decrementCount(AggregateState obj) {
        synchronized(obj) {
            int remaining = --obj.remaining;
            return remaining;
        }
    }
}
