package unnamed;

/**
 * After CameraXService went away, closes the trampoline.
 */
public final class ServiceDisconnectedRunnable implements Runnable {
    public final CameraServiceConnection connection;

    public ServiceDisconnectedRunnable(CameraServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        connection.activity.finishTrampoline();
    }
}
