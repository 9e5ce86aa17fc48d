/*
 * Wraps one AtomicReference, initially null, so a value can be shared between threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder {
    public final AtomicReference value = new AtomicReference(null);
}
