/*
 * Client-side binder proxy that marshals a wrapped object and options into transaction 2 and turns
 * the binder in the reply into a session interface.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SessionProxy extends BinderProxyBase {

    /**
     * Sends transaction 2 with the wrapped object and options and returns the session
     * read from the reply binder.
     */
    public final SessionInterface requestSession(WrappedObject cookie, SessionOptions options ) throws RemoteException {

        Parcel request = obtainRequest();
        ParcelHelper.writeInterface(request, cookie);
        ParcelHelper.writeParcelable(request, options);

        Parcel reply = Parcel.obtain();

        try {
            remote.transact(2, request, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply, so the
            // binder below is read only after a successful call.
            reply.readException();
        }
        catch (RuntimeException | RemoteException rte) {
            // The reply must be recycled here because a failure skips the normal path below, which
            // is where it is otherwise recycled.
            reply.recycle();
            throw rte;
        }
        finally {
            request.recycle();
        }

        IBinder binder = reply.readStrongBinder();
        SessionInterface session = WrappedObject.toSession(binder);
        reply.recycle();

        return session;
    }

    public SessionProxy( IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

}
