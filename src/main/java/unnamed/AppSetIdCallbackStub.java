/*
 * Receives the app set ID answer over Binder and completes a task with it. For code 1, onTransact
 * reads an optional Status and an optional ID record. It turns the record into an AppSetIdInfo and
 * hands both to TaskResultHelper together with the task source given at construction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stub implementation of IAppSetIdCallback.
 */
public final class AppSetIdCallbackStub extends Binder implements IInterface {

  public final TaskCompletionSource callback;

  public AppSetIdCallbackStub(TaskCompletionSource taskCompletionSource) {
    this.callback = taskCompletionSource;
    // Registering the descriptor lets a local caller's queryLocalInterface return this object, and
    // getInterfaceDescriptor supplies it for the token check in onTransact.
    attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
  }

  @Override
  public final boolean onTransact(
      int code,
      Parcel data,
      Parcel reply,
      int flags
  ) throws RemoteException {
    // Codes above 0xffffff lie outside the user transaction range, so system codes such as ping or
    // dump go to Binder first. If Binder does not handle one, it falls through to the code check
    // below and gets false.
    if (code > 0xffffff) {
      boolean superTransact = super.onTransact(code, data, reply, flags);
      if (superTransact) {
        return true;
      }
    } else {
      // A caller whose interface token does not match makes enforceInterface throw
      // SecurityException before any field is read.
      data.enforceInterface(this.getInterfaceDescriptor());
    }

    if (code == 1) {
      // Each parcelable is preceded by a flag telling whether it is present.
      Parcelable.Creator<Status> statusCreator = Status.CREATOR;
      Status status = data.readInt() == 0 ? null : statusCreator.createFromParcel(data);
      Parcelable.Creator<com.google.android.gms.appset.zzc> infoCreator =
          com.google.android.gms.appset.zzc.CREATOR;
      com.google.android.gms.appset.zzc idInfo =
          data.readInt() == 0 ? null : infoCreator.createFromParcel(data);
      // A missing record gives a null result instead of an AppSetIdInfo. The record's values are
      // passed in zzb, zza order.
      TaskResultHelper.setResultOrApiException(
          status,
          idInfo == null ? null : new AppSetIdInfo(idInfo.zzb(), idInfo.zza()),
          this.callback);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }
}
