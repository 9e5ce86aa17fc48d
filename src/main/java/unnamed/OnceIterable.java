/*
 * Wraps a Traversable so it can be iterated once: the first iterator() call takes the source
 * atomically, and later calls find it gone.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceIterable implements Traversable {
    public final AtomicReference sourceRef;

    public OnceIterable(Traversable traversable) {
        this.sourceRef = new AtomicReference<>(traversable);
    }

    @Override
    public final Iterator iterator() {
        // getAndSet ensures that only one caller, even across threads, receives the source.
        Traversable traversable = (Traversable) this.sourceRef.getAndSet(null);
        if (traversable != null) {
            return traversable.iterator();
        }
        // A repeat call is reported through Logger6.fail; null is returned only if that call
        // returns.
        Logger6.fail("This sequence can be consumed only once.");
        return null;
    }
}
