/*
 * Helpers for a client-side Binder proxy. A request parcel is obtained with the interface token
 * already written. It is then passed to one of two transact methods, which send it to the remote
 * binder and rethrow any exception written in the reply. Both methods recycle the request parcel,
 * so callers must not reuse it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxyBase2 implements IInterface {
  public final IBinder remote;
  public final String descriptor;

  public BinderProxyBase2(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public final IBinder asBinder() {
    return this.remote;
  }

  public final Parcel obtainRequest() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(this.descriptor);
    return data;
  }

  public final void transactAndReadException(Parcel data, int code) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      this.remote.transact(code, data, reply, 0);
      reply.readException();
    } finally {
      data.recycle();
      reply.recycle();
    }
  }

  /**
   * On success the reply is returned unrecycled, so the caller owns it and must recycle it. On a
   * RuntimeException the reply is recycled here before rethrowing.
   */
  public final Parcel transactAndReadReply(Parcel data, int code) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      this.remote.transact(code, data, reply, 0);
      reply.readException();
      return reply;
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }
  }
}
