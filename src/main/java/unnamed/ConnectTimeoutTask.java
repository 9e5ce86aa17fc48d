/*
 * Runs when a connect attempt passes its 20000 ms limit. It destroys the attempt's open handle and
 * queues a close of the socket on the main-thread dispatcher. It then emits "error" with a
 * "timeout" EngineError on the socket and "connect_timeout" with 20000 from the manager.
 */
package unnamed;

public final class ConnectTimeoutTask implements Runnable {
    public final ConnectAttempt owner;

    public ConnectTimeoutTask(ConnectAttempt connectAttempt) {
        this.owner = connectAttempt;
    }

    @Override
    public final void run() {
        ConnectionManager.LOGGER.fine(String.format("connect attempt timed out after %d", 20000L));
        ConnectAttempt attempt = this.owner;
        attempt.openHandle.destroy();
        EngineSocket socket = attempt.socket;
        socket.getClass();
        MainThreadDispatcher.execute(new CloseTask(socket));
        socket.emit("error", new EngineError("timeout"));
        attempt.manager.emitEvent("connect_timeout", new Object[]{20000L});
    }
}
