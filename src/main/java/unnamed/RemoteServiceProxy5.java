/*
 * A binder proxy that hands the remote IBinder and the interface name to RemoteServiceBase.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy5 extends RemoteServiceBase {

    public RemoteServiceProxy5(final IBinder remote, final String iface) {
        super(remote, iface);
    }

}
