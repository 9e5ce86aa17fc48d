/*
 * Scheduled task that reconnects a renderer only if the listener captured at creation is still the
 * renderer's current one. It counts each reconnect it triggers.
 */
package unnamed;

public final class ReconnectTask implements ScheduledTask {

    public final CameraRenderer2 owner;
    public final ConnectionListener2 expectedListener;

    public ReconnectTask(CameraRenderer2 owner, ConnectionListener2 expectedListener) {
        this.owner = owner;
        this.expectedListener = expectedListener;
    }

    @Override
    public final void run() {
        ConnectionListener2 expected = this.expectedListener;
        CameraRenderer2 renderer = this.owner;

        // A task left over from an earlier connection exits without effect.
        if (expected != renderer.currentListener) {
            return;
        }

        renderer.reconnectCount++;
        renderer.reconnect();
    }
}
