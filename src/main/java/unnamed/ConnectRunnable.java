/*
 * Starts a connection on a SocketEvent controller unless it is closed. It creates the
 * ConnectionListener on first use, runs a ConfigTask through BlockingRunner, prepares the
 * transport when the config mode is 3, and then sets the state to "connecting".
 */
package unnamed;

public final class ConnectRunnable implements Runnable {
    public final SocketEvent controller;

    public ConnectRunnable(SocketEvent controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (this.controller.closed)
            return;
        SocketEvent controller = this.controller;
        if (controller.listener == null)
            controller.listener = new ConnectionListener(controller.config, controller);
        ConnectionConfig config = this.controller.config;
        BlockingRunner.run(new ConfigTask(config, null));
        SocketEvent controller1 = this.controller;
        if (3 == controller1.config.mode)
            controller1.prepareTransport();
        this.controller.setState("connecting");
    }
}
