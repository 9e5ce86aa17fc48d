/*
 * Force-closes a transport: it closes it with the reason "forced close", logs the step, and queues
 * a CloseSocketTask for the transport's socket on MainThreadDispatcher.
 */
package unnamed;

import java.util.logging.Logger;

public final class ForceCloseRunnable implements Runnable {
    public final Transport transport;

    public ForceCloseRunnable(Transport transport) {
        this.transport = transport;
    }

    @Override
    public final void run() {
        Logger logger = Transport.logger;
        this.transport.closeWith("forced close", null);
        Transport.logger.fine("socket closing - telling transport to close");
        SocketWrapper nativeSocket = this.transport.socket;
        // Calling getClass dereferences the socket, so a null socket fails here before any close
        // task is queued.
        nativeSocket.getClass();
        MainThreadDispatcher.execute(new CloseSocketTask(nativeSocket));
    }
}
