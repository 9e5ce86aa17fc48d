/*
 * Runnable that disconnects a session owner. If the owner is connected, it logs at FINE and sends
 * a packet built with 1. It then always destroys the owner, checks connected again, and if that is
 * true closes it with the reason io client disconnect.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class DisconnectTask implements Runnable {
    public final SessionOwner owner;

    public DisconnectTask(SessionOwner impl) {
        this.owner = impl;
    }

    @Override
    public final void run() {
        SessionOwner iOSocketEngine = this.owner;
        if (iOSocketEngine.connected) {
            Logger logger = SessionOwner.LOGGER;
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("performing disconnect (" + iOSocketEngine.namespace + ")");
            }
            iOSocketEngine.sendPacket(new PendingRequest3(1));
        }
        iOSocketEngine.destroy();
        if (iOSocketEngine.connected) {
            iOSocketEngine.onClose("io client disconnect");
        }
    }
}
