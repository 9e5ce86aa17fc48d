package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy2 extends BaseBinderProxy implements IRemoteService {
    public RemoteServiceProxy2(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
