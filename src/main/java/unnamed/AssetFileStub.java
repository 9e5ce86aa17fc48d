/*
 * Binder stub that receives asset file descriptors from another process and hands them to the
 * host's executor as background tasks. Transaction 3 queues a FileDescriptorTask, and transaction
 * 4 reads an int plus a descriptor and queues an ErrorRetrievalTask. Both tasks get this stub, so
 * they can reach the host and the callback. If the executor rejects a task, the descriptor is
 * closed here instead, and the caller still gets a normal empty reply.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;

public final class AssetFileStub extends Binder implements AssetFileInterface {
    public final PresenterView host;
    public final CompletionState callback;

    public AssetFileStub(PresenterView presenterView, CompletionState completionState) {
        super();
        this.host = presenterView;
        // Registering this object under the descriptor lets queryLocalInterface in the same
        // process return it directly.
        attachInterface(this, AssetFileInterface.DESCRIPTOR);
        this.callback = completionState;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        ConnectionState state = this.host.state;
        String str = AssetFileInterface.DESCRIPTOR;
        // Codes 1 through 16777215 must carry this interface's descriptor, so a parcel written for
        // another interface fails here before any data is read.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface(str);
        }
        // A descriptor query is answered with the descriptor string.
        if (i == 1598968902) {
            parcel2.writeString(str);
            return true;
        } else if (i == 16777215) {
            parcel2.writeNoException();
            parcel2.writeInt(1);
            return true;
        } else if (i == 3) {
            Object readTypedObject = parcel.readTypedObject(AssetFileDescriptor.CREATOR);
            // A null descriptor throws here, before any task is queued.
            Objects.requireNonNull(readTypedObject);
            // A rejected task never runs, so the descriptor is closed here to release it, and an
            // error while closing is ignored.
            try {
                state.executorHolder.executor.execute(new FileDescriptorTask(this, (AssetFileDescriptor) readTypedObject));
            } catch (RejectedExecutionException unused) {
                try {
                    ((AssetFileDescriptor) readTypedObject).close();
                } catch (IOException unused2) {
                }
            }
            parcel2.writeNoException();
            return true;
        } else if (i != 4) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            // The int must be read before the descriptor, so the sender has to write them in this
            // order.
            int readInt = parcel.readInt();
            Object readTypedObject2 = parcel.readTypedObject(AssetFileDescriptor.CREATOR);
            Objects.requireNonNull(readTypedObject2);
            try {
                state.executorHolder.executor.execute(new ErrorRetrievalTask(this, (AssetFileDescriptor) readTypedObject2, readInt));
            } catch (RejectedExecutionException unused3) {
                try {
                    ((AssetFileDescriptor) readTypedObject2).close();
                } catch (IOException unused4) {
                }
            }
            parcel2.writeNoException();
            return true;
        }
    }
}
