package unnamed;

import android.os.IBinder;

/**
 * Pairs the remote binder with its interface descriptor in the base proxy.
 */
public final class RemoteServiceProxy3 extends BinderProxy3 implements RemoteInterface {
    /**
     * Creates a proxy for a remote service.
     *
     * @param remote the service binder's remote object reference.
     */
    public RemoteServiceProxy3(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
