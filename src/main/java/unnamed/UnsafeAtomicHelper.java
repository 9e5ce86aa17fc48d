/*
 * Performs the atomic field updates of AbstractFuture and Waiter through sun.misc.Unsafe, using
 * field offsets resolved once in the static initializer. Unsafe is taken from getUnsafe, or else
 * from Unsafe's own static field by reflection. Each compare-and-swap retries while the field
 * still equals the expected value, and the get-and-set methods build on them to swap in a
 * TOMBSTONE.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeAtomicHelper extends AtomicHelper {
    /**
     * Left null when the lookup of Unsafe or of any field offset fails.
     */
    public static final Unsafe unsafe;
    public static final long valueOffset;
    public static final long waitersOffset;
    public static final long listenersOffset;
    public static final long threadOffset;
    public static final long nextOffset;

    static {
        Unsafe unsafe0 = null;
        Unsafe found = null;
        long waiters = 0L;
        long listeners = 0L;
        long value = 0L;
        long thread = 0L;
        long next = 0L;
        // Breaking out of this block skips the offset lookup, leaving every offset 0 and unsafe
        // null.
        init:
        {
            try {
                unsafe0 = Unsafe.getUnsafe();
            } catch (SecurityException se) {
                // Secure sandboxes might disallow Unsafe.
                // Trying to retrieve private instance though reflection should instead succeed.
                try {
                    try {
                        // AccessController.doPrivileged is reached by reflection; if that call
                        // fails for any reason, the reflective lookup is retried without it.
                        unsafe0 = (Unsafe) Class.forName("java.security.AccessController").getMethod("doPrivileged", PrivilegedExceptionAction.class).invoke(null,
                                new PrivilegedExceptionAction() {
                            @Override public Object run() throws Exception {
                                return getUnsafeByReflection();
                            }
                        });
                    } catch (Exception e) {
                        unsafe0 = getUnsafeByReflection();
                    }
                } catch (Exception e) {
                    Logger9.log("Could not initialize intrinsics", e);
                    break init;
                }
            }
            try {
                // The c, b and a fields of AbstractFuture hold waiters, listeners and value, which
                // matches the fields that gasWaiters and gasListeners read directly.
                waiters = unsafe0.objectFieldOffset(AbstractFuture.class.getDeclaredField("c"));
                listeners = unsafe0.objectFieldOffset(AbstractFuture.class.getDeclaredField("b"));
                value = unsafe0.objectFieldOffset(AbstractFuture.class.getDeclaredField("a"));
                thread = unsafe0.objectFieldOffset(Waiter.class.getDeclaredField("a"));
                next = unsafe0.objectFieldOffset(Waiter.class.getDeclaredField("b"));
                // Set only after all five offsets resolve, so a missing field leaves unsafe null
                // while the offsets found before it may already be nonzero.
                found = unsafe0;
            } catch (NoSuchFieldException e) {
                ErrorLogger3.report(e);
            }
        }
        waitersOffset = waiters;
        listenersOffset = listeners;
        valueOffset = value;
        threadOffset = thread;
        nextOffset = next;
        unsafe = found;
    }

    /**
     * Returns the first static field of Unsafe whose value is an Unsafe instance, made readable
     * with setAccessible; throws NoSuchFieldError if no such field is found.
     */
    public static Unsafe getUnsafeByReflection() throws IllegalAccessException {
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object x = field.get(null);
            if (Unsafe.class.isInstance(x)) {
                return Unsafe.class.cast(x);
            }
        }
        throw new NoSuchFieldError("the Unsafe");
    }

    @Override public final void putThread(Waiter waiter, Thread newValue) {
        // A plain write through the offset, with no compare step.
        unsafe.putObject(waiter, threadOffset, newValue);
    }

    @Override public final void putNext(Waiter waiter, Waiter newValue) {
        unsafe.putObject(waiter, nextOffset, newValue);
    }

    @Override public final boolean casWaiters(AbstractFuture future, Waiter expect, Waiter update) {
        while (true) {
            // compareAndSwapObject can fail while the field still holds expect; that case loops,
            // and false is returned only once another value is seen.
            if (unsafe.compareAndSwapObject(future, waitersOffset, expect, update)) {
                return true;
            }
            // Only a changed field counts as failure; otherwise try again.
            if (unsafe.getObject(future, waitersOffset) != expect) {
                return false;
            }
        }
    }

    @Override public final boolean casListeners(AbstractFuture future, Listener3 expect, Listener3 update) {
        while (true) {
            if (unsafe.compareAndSwapObject(future, listenersOffset, expect, update)) {
                return true;
            }
            if (unsafe.getObject(future, listenersOffset) != expect) {
                return false;
            }
        }
    }

    /**
     * Swaps TOMBSTONE into listeners and returns what was there before; if TOMBSTONE is already
     * there, it is returned without a write.
     */
    @Override public final Listener3 gasListeners(AbstractFuture future) {
        Listener3 ret;
        do {
            ret = future.b;
        } while (Listener3.TOMBSTONE != ret && !casListeners(future, ret, Listener3.TOMBSTONE));
        return ret;
    }

    /**
     * The same get-and-set as gasListeners, for the waiters field.
     */
    @Override public final Waiter gasWaiters(AbstractFuture future) {
        Waiter ret;
        do {
            ret = future.c;
        } while (Waiter.TOMBSTONE != ret && !casWaiters(future, ret, Waiter.TOMBSTONE));
        return ret;
    }

    /**
     * The same retry rule as casWaiters, applied to the value field.
     */
    @Override public final boolean casValue(AbstractFuture future, Object expect, Object update) {
        while (true) {
            if (unsafe.compareAndSwapObject(future, valueOffset, expect, update)) {
                return true;
            }
            if (unsafe.getObject(future, valueOffset) != expect) {
                return false;
            }
        }
    }

}
