/*
 * Passes a binder and its interface descriptor to the ft superclass and declares zig, adding no
 * code of its own.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends ads_mobile_sdk.ft implements zig {
    public RemoteServiceProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
