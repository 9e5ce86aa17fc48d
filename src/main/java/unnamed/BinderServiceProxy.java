/*
 * Passes a binder and a string to ParcelTransport and adds no behavior.
 */
package unnamed;

import android.os.IBinder;

public final class BinderServiceProxy extends ParcelTransport {
    public BinderServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
