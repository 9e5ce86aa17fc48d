package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteActionStub extends Binder implements IRemoteAction {
    public final RemoteActionHandler handler;

    public RemoteActionStub(RemoteActionHandler actionHandler) {
        super();
        this.handler = actionHandler;
        attachInterface(this, IRemoteAction.DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        String str = IRemoteAction.DESCRIPTOR;
        if (code >= 1 && code <= 16777215) {
            parcel.enforceInterface(str);
        }
        // Interface descriptor query
        if (code == 1598968902) {
            parcel2.writeString(str);
            return true;
        } else if (code == 16777215) {
            parcel2.writeNoException();
            parcel2.writeInt(1);
            return true;
        } else if (code != 2) {
            return super.onTransact(code, parcel, parcel2, i2);
        } else {
            int readInt = parcel.readInt();
            String comp = parcel.readString();
            long identity = Binder.clearCallingIdentity();
            try {
                this.handler.onAction(new ActionStatus(readInt, comp));
            } finally {
                Binder.restoreCallingIdentity(identity);
            }
            parcel2.writeNoException();
            return true;
        }
    }
}
