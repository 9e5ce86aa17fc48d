/*
 * Binder proxy whose constructor passes the remote binder and interface descriptor to
 * BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class BinderInterfaceProxy extends BinderProxyBase
{
    public BinderInterfaceProxy(IBinder remote, String descriptor)
    {
        super(remote, descriptor);
    }
}
