/*
 * Handles the outcome of a reconnect attempt on the manager's socket. On error it stops
 * reconnecting, resets state and emits reconnect_error with the error. On success it zeroes the
 * backoff attempt count, restores every namespace channel and emits reconnect with the number of
 * attempts it took.
 */
package unnamed;

import java.util.Map;

public final class ReconnectHandler {
    public final ManagerHolder owner;

    public ReconnectHandler(ManagerHolder owner) {
        this.owner = owner;
    }

    public final void onReconnectResult(ReconnectError reconnectError) {
        ManagerImpl manager = owner.impl;
        if (reconnectError != null) {
            SocketManager.LOGGER.fine("reconnect attempt error");
            SocketManager socket = manager.socket;
            socket.reconnecting = false;
            socket.resetState();
            manager.socket.emit("reconnect_error", reconnectError);
        } else {
            SocketManager.LOGGER.fine("reconnect success");
            SocketManager socket = manager.socket;
            BackoffState backoff = socket.backoff;
            // attempts is read before being zeroed so that the reconnect event can report it.
            int attempts = backoff.attempts;
            socket.reconnecting = false;
            backoff.attempts = 0;
            for (Map.Entry<String, SessionOwner> entry : ((Map<String, SessionOwner>) socket.namespaces).entrySet()) {
                String key = entry.getKey();
                SessionOwner sessionOwner = entry.getValue();
                socket.restoreChannel(key);
                // getClass here only throws NullPointerException when a map entry holds a null
                // session owner.
                sessionOwner.getClass();
            }
            socket.emit("reconnect", attempts);
        }
    }
}
