/*
 * Base Binder that attaches itself as the local IInterface under the given descriptor and routes
 * incoming transactions to the subclass's runnable method.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceBinder extends Binder implements IInterface {

    public InterfaceBinder(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int what, Parcel readCursor, Parcel writeCursor,
            int position) throws RemoteException {
        switch (what) {
            default:
                // Codes above 0xFFFFFF lie outside the user call range and include Binder's system
                // transactions; Binder handles them first, and runnable sees them only when Binder
                // does not.
                if (what > 0xFFFFFF) {
                    boolean superResult = super.onTransact(what, readCursor, writeCursor, position);
                    if (superResult) {
                        break;
                    } else {
                        return runnable(readCursor, what);
                    }
                }
                // App-range codes must begin with the matching interface token; enforceInterface
                // throws SecurityException otherwise, and runnable is never reached.
                readCursor.enforceInterface(this.getInterfaceDescriptor());
                return runnable(readCursor, what);
        }
        // Reached only when Binder's own onTransact handled a system code.
        return true;
    }

    /**
     * Receives the incoming parcel and transaction code; its boolean result is returned from
     * onTransact.
     */
    public abstract boolean runnable(Parcel readCursor, int code);
}
