/*
 * Compare-and-swap of an object field at offset j, done through Unsafe.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class UnsafeCas {
    public static boolean casObjectField(Unsafe unsafe, CasTarget target, long j, Object obj, Object obj2) {
        // Retries only while the field still holds the expected value; any other value means
        // another writer won, so false is returned.
        do {
            if (unsafe.compareAndSwapObject(target, j, obj, obj2)) {
                return true;
            }
        } while (unsafe.getObject(target, j) == obj || unsafe.getObject(target, j) == obj);
        return false;
    }
}
