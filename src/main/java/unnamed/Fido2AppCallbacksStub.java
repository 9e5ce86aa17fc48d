/*
 * Binder stub that receives FIDO2 status callbacks over IPC and passes each one to the abstract
 * onStatusResult. The constructor registers this object under its interface descriptor, so
 * in-process callers get it back directly and onTransact can check the descriptor token. Only
 * transaction code 1 is handled: it unmarshals an optional Status and an optional PendingIntent
 * and rejects a parcel that has leftover bytes.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class Fido2AppCallbacksStub extends Binder implements IInterface {

    public Fido2AppCallbacksStub() {
        this.attachInterface(this, "com.google.android.gms.fido.fido2.internal.regular.IFido2AppCallbacks");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Status status;
        PendingIntent pendingIntent;
        // Codes above LAST_CALL_TRANSACTION (0x00FFFFFF) are system transactions such as interface
        // queries and are left to Binder. Lower user codes must carry the matching interface
        // token, or enforceInterface throws.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        if (code == 1) {
            Parcelable.Creator creator = Status.CREATOR;
            // Each Parcelable is preceded by an int flag, and 0 means null.
            if (data.readInt() != 0) {
                status = (Status) creator.createFromParcel(data);
            } else {
                status = null;
            }

            creator = PendingIntent.CREATOR;
            if (data.readInt() != 0) {
                pendingIntent = (PendingIntent) creator.createFromParcel(data);
            } else {
                pendingIntent = null;
            }

            int unread = data.dataAvail();
            if (unread > 0) {
                throw new BadParcelableException(ErrorMessages.format(unread, "Parcel data not fully consumed, unread size: "));
            }

            this.onStatusResult(status, pendingIntent);
            return true;
        }

        return false;
    }

    public abstract void onStatusResult(Status status, PendingIntent pendingIntent);
}
