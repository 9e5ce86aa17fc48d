/*
 * Binder proxy built from a remote IBinder and an interface token, also typed as Message2.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderProxy extends ads_mobile_sdk.ft implements Message2 {

    public RemoteBinderProxy(IBinder remote, String interfaceToken) {
        super(remote, interfaceToken);
    }
}
