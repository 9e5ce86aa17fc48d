/*
 * Binder proxy that passes its IBinder and interface descriptor to ads_mobile_sdk.ft and
 * implements RemoteInterface.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy4 extends ads_mobile_sdk.ft implements RemoteInterface {
    public RemoteServiceProxy4(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
