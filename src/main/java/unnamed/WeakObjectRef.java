/*
 * WeakReference subclass with no extra state; its referent can be cleared once it is otherwise
 * unreachable.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakObjectRef extends WeakReference {
    public WeakObjectRef(Object obj) {
        super(obj);
    }
}
