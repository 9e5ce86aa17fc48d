/*
 * Subclass that passes the given Unsafe to UnsafeAccessorBase and adds nothing.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeAccessor3 extends UnsafeAccessorBase {

    public UnsafeAccessor3(Unsafe unsafe) {
        super(unsafe);
    }
}
