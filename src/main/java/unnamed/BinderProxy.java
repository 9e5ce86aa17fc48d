/*
 * Base for client-side Binder proxies. A subclass gets a request parcel from createRequestParcel,
 * which already holds the interface descriptor, writes its arguments, and passes it to
 * transactChecked to make the call.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BinderProxy(IBinder binder, String str) {
        this.binder = binder;
        this.descriptor = str;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final Parcel createRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * Makes a synchronous call and rethrows any exception the remote side wrote. Both parcels are
     * recycled on every path, so the caller must not touch the request afterward, and no reply
     * data can be read.
     */
    public final void transactChecked(Parcel parcel, int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }
}
