/*
 * Concrete binder proxy that passes its binder and descriptor unchanged to BinderProxyBase2.
 */
package unnamed;

import android.os.IBinder;

public final class BinderClient extends BinderProxyBase2 {
    public BinderClient(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
