/*
 * Wraps a given IBinder as an IInterface, and asBinder hands back that same binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderHolder2 implements IInterface {
    public final IBinder binder;

    public BinderHolder2(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
