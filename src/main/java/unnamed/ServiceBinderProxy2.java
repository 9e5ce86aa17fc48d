/*
 * Binder proxy that passes the binder and descriptor straight to its parent.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy2 extends BinderProxy3 {
    public ServiceBinderProxy2(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
