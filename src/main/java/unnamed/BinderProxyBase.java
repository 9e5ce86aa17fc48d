/*
 * Client-side base for a Binder proxy. newRequestParcel starts a request stamped with the
 * interface descriptor, and callers then append their arguments. transact sends the request and
 * checks the reply for a remote exception.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class BinderProxyBase implements IInterface {
    public final String descriptor;
    public final IBinder remote;

    public BinderProxyBase(IBinder iBinder, String str) {
        this.remote = iBinder;
        this.descriptor = str;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel newRequestParcel() {
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken(this.descriptor);
        return parcelObtain;
    }

    /**
     * Takes ownership of the request parcel: the request and the reply are both recycled in
     * finally, so callers must not touch the parcel afterwards. The reply data is discarded, so
     * only success or a rethrown exception comes back. Checked exceptions leave unchecked through
     * rethrow.
     */
    public final void transact(Parcel parcel, int i) {
        try {
            Parcel parcelObtain = Parcel.obtain();
            try {
                this.remote.transact(i, parcel, parcelObtain, 0);
                parcelObtain.readException();
            } finally {
                parcel.recycle();
                parcelObtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
