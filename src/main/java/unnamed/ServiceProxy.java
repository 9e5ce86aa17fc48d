/*
 * Passes a binder and string up to the binder-backed base class.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceProxy extends BinderProxy3 implements RemoteService {
    public ServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
