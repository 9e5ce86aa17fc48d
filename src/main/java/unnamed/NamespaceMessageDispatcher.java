/*
 * Runnable that delivers one message to the NamespaceCallback registered for its namespace in the
 * owning session's shared map. If no callback is registered, it logs the message and drops it.
 */
package unnamed;

import com.google.android.gms.cast.CastDevice;

import java.util.HashMap;

public final class NamespaceMessageDispatcher implements Runnable {
    public final ReceiverCallback session;
    public final String namespace;
    public final String message;

    public NamespaceMessageDispatcher(ReceiverCallback session, String namespace, String message) {
        this.session = session;
        this.namespace = namespace;
        this.message = message;
    }

    @Override
    public final void run() {
        ReceiverCallback session = this.session;
        HashMap map = session.owner.callbacksByNamespace;
        String namespace = this.namespace;
        NamespaceCallback callback;
        // The map's lock is held only for the lookup, so onMessageReceived runs after the monitor
        // is released.
        synchronized (map) {
            callback = (NamespaceCallback) map.get(namespace);
        }
        if (callback != null) {
            CastDevice device = session.owner.castDevice;
            callback.onMessageReceived(this.message);
        } else {
            // The namespace fills the %s in the log format, so the log shows which namespace had
            // no callback.
            Object[] objArr = {namespace};
            DeviceConnection.LOG.log("Discarded message for unknown namespace '%s'", objArr);
        }
    }
}
