/*
 * Accessor subclass built from a `sun.misc.Unsafe` instance, passed straight to its superclass.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeAccessor2 extends UnsafeAccessor {
    public UnsafeAccessor2(Unsafe unsafe) {
        super(unsafe);
    }
}
