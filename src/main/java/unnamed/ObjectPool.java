/*
 * Synchronized pool that clears an id6's b and c fields before queuing it for reuse, since
 * ArrayDeque is not thread-safe on its own.
 */
package unnamed;

import java.util.ArrayDeque;

public final class ObjectPool {
    public final ArrayDeque pool = new ArrayDeque(0);

    public final synchronized void recycle(id6 item) {
        item.b = null;
        item.c = null;
        this.pool.offer(item);
    }
}
