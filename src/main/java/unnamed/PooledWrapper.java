/*
 * Wraps a value in a PooledWrapper taken from a shared static pool, or a new one when the pool is
 * empty, so that equality and hashing follow the wrapped value. The pool is locked on itself while
 * polling, and the value is set after the lock is released.
 */
package unnamed;

import java.util.ArrayDeque;

public final class PooledWrapper {
    public static final ArrayDeque POOL = new ArrayDeque<>(0);

    public Object value;

    public static PooledWrapper obtain(Object value) {
        ArrayDeque pool = POOL;
        PooledWrapper wrapper;
        synchronized(pool) {
            // poll returns null on an empty deque, which leads to a fresh wrapper below.
            wrapper = (PooledWrapper) pool.poll();
        }

        if (wrapper == null) {
            wrapper = new PooledWrapper();
        }

        wrapper.value = value;
        return wrapper;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof PooledWrapper) {
            // value must be non-null here and in hashCode, otherwise a NullPointerException is
            // thrown.
            if (this.value.equals(((PooledWrapper)other).value)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
