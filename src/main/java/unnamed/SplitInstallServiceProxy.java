/*
 * Client-side Binder proxy that marshals a startInstall call into a Parcel. It sends the Parcel to
 * the remote binder as transaction 2 with flag 1, then recycles it.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Binder proxy that forwards split install requests to the remote service.
 */
public final class SplitInstallServiceProxy implements SplitInstallService,
    IInterface {
  public final IBinder remote;

  public SplitInstallServiceProxy(IBinder remote) {
    super();
    this.remote = remote;
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  @Override
  public final void startInstall(String packageName, ArrayList modules,
      Bundle bundle,
      SplitInstallCallback callback) throws RemoteException {
    Parcel in = Parcel.obtain();
    // The token must match the interface descriptor the remote side checks before reading
    // arguments.
    in.writeInterfaceToken("com.google.android.play.core.splitinstall.protocol.ISplitInstallService");
    in.writeString(packageName);
    // The sequence of writes here must match the sequence in which the remote side reads them.
    in.writeTypedList(modules);
    int version = ProtocolConstants.VERSION;
    // Marks the bundle as present.
    in.writeInt(1);
    bundle.writeToParcel(in, 0);
    in.writeStrongBinder(callback);
    try {
      // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is needed and the call returns without
      // waiting for the service.
      this.remote.transact(2, in, null, 1);
    } finally {
      // The finally block recycles the parcel even when transact throws.
      in.recycle();
    }
  }
}
