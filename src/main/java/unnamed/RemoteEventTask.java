package unnamed;

/**
 * Hands one connection event of a session ("ICE_CONNECTED", "ICE_FAILED", "REMOTE_BYE", ...) to
 * the camera controller on the main thread.
 */
public final class RemoteEventTask implements Runnable {
    public final WebRtcClient client;
    public final CameraController2 listener;
    public final boolean connected;
    public final String event;

    public RemoteEventTask(WebRtcClient client, CameraController2 listener, boolean connected, String event) {
        this.client = client;
        this.listener = listener;
        this.connected = connected;
        this.event = event;
    }

    @Override
    public final void run() {
        listener.onConnectionEvent(client, event, connected);
    }
}
