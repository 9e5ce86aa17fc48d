/*
 * Runnable that closes every session in the controller's map with code 4 and removes each entry,
 * leaving the map empty.
 */
package unnamed;

import java.util.Iterator;

public final class ClearSessionsTask implements Runnable {

    public final MetricCacheController controller;

    public ClearSessionsTask(MetricCacheController metricCacheController) {
        this.controller = metricCacheController;
    }

    @Override
    public final void run() {
        Iterator it = this.controller.sessions.values().iterator();
        while (it.hasNext()) {
            ((SessionHandle) it.next()).close(4);
            // Removing through the iterator avoids the ConcurrentModificationException that
            // changing the map directly would cause.
            it.remove();
        }
    }
}
