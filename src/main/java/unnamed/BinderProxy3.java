package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for binder proxies; asBinder hands back the remote binder given at construction.
 */
public abstract class BinderProxy3 implements IInterface {

    public final String descriptor;
    public final IBinder remote;

    public BinderProxy3(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        String descriptor = this.descriptor;
        // The interface token goes first; callers write arguments after it, and the remote side
        // checks the descriptor.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Sends the request and returns the reply. The request parcel is always recycled;
     * the reply only when a RuntimeException is rethrown.
     */
    public final Parcel transactForReply(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes the call synchronous; readException rethrows an exception written by
            // the remote side.
            remote.transact(code, data, reply, 0);
            reply.readException();
            // The caller owns the returned reply and must recycle it.
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /**
     * Recycles both parcels unconditionally, even on non-RuntimeException errors.
     */
    public final void transactOneWay(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                // Also synchronous; the reply is read only for a remote exception and then
                // dropped.
                remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable t) {
            // Rethrows RemoteException and other checked exceptions without declaring them.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
