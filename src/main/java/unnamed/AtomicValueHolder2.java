package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Holds a volatile value that can be replaced atomically. */
public final class AtomicValueHolder2 {

    // The updater finds the field by its name "a".
    public static final AtomicReferenceFieldUpdater UPDATER = AtomicReferenceFieldUpdater.newUpdater(AtomicValueHolder2.class,
            Object.class,
            "a");

    /**
     * Must stay volatile and keep the name a, or newUpdater fails at class load.
     */
    public volatile Object a;

    /** Replaces the value with {@code update} if it is still {@code expect}. */
    public final boolean compareAndSetValue(Object expect, Object update) {
        AtomicReferenceFieldUpdater fu = UPDATER;
        // A failed compareAndSet is retried while the field still equals expect, so only a real
        // mismatch returns false.
        while (!fu.compareAndSet(this, expect, update)) {
            if (fu.get(this) != expect) return false;
        }
        return true;
    }

    @Override public final String toString() {
        return String.valueOf(this.a);
    }
}
