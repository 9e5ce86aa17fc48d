package unnamed;

import android.os.IBinder;

public final class CredentialBinderClient extends BinderProxyBase {
    /**
     * Creates a proxy for the given binder.
     *
     * @param binder     the raw binder used for communication
     * @param descriptor the interface descriptor
     */
    public CredentialBinderClient(IBinder binder, String descriptor) {
        // Adds nothing over the base; binder and descriptor are passed straight through.
        super(binder, descriptor);
    }
}
