/*
 * Handles a connect_error event. It cleans up the connection manager, sets its readyState to 1 and
 * re-emits the error. If the open request has a handler, it gets a ConnectionError. Otherwise a
 * reconnect starts when reconnection is enabled, none is in progress and the backoff has made zero
 * attempts.
 */
package unnamed;

public final class ConnectErrorListener implements JsCallback {
    public final OpenRequest request;
    public final SocketConnectionManager manager;

    public ConnectErrorListener(OpenRequest openRequest, SocketConnectionManager connectionManager) {
        this.request = openRequest;
        manager = connectionManager;
    }

    @Override
    public final void call(Object... args) {
        ReconnectHandler handler = request.handler;
        Object error = null;
        if (args.length > 0) {
            error = args[0];
        }
        SocketConnectionManager.logger.fine("connect_error");
        SocketConnectionManager connection = manager;
        connection.cleanup();
        connection.readyState = 1;
        connection.emitEvent("connect_error", error);
        if (handler != null) {
            // Only an Exception payload becomes the cause; any other payload is left out of the
            // ConnectionError.
            handler.onReconnectResult(new ConnectionError("Connection error", error instanceof Exception ? (Exception) error : null));
            return;
        }
        if (!connection.reconnecting && connection.reconnectionEnabled && connection.backoff.attempts == 0) {
            connection.reconnect();
        }
    }
}
