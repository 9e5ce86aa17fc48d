package unnamed;

import java.lang.ref.WeakReference;

/**
 * WeakReference container for an owner object.
 */
public final class WeakOwnerRef {
    public final WeakReference ref;

    public WeakOwnerRef(Object owner) {
        // The owner is held weakly; ref.get() returns null once it has been collected.
        this.ref = new WeakReference(owner);
    }
}
