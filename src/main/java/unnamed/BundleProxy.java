/*
 * Client-side binder proxy: sendBundle packs three strings, a bundle and a callback binder into
 * one parcel and sends it as transaction code 2.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class BundleProxy extends BaseBinderProxy implements RemoteServiceBinder {
    public BundleProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    public final void sendBundle(String str, String str2, String str3, Bundle bundle, CallbackBinder callback) {
        Parcel data = obtainData();
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        int i = ParcelCodec.MARKER;
        // The receiving side reads these values in this exact order, so adding, removing or
        // reordering a write breaks the call.
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeStrongBinder(callback);
        transact(data, 2);
    }
}
