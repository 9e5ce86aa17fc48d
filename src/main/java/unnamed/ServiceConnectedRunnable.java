package unnamed;

/**
 * Runs after the action was handed to CameraXService: unbinds and closes the trampoline.
 */
public final class ServiceConnectedRunnable implements Runnable {
    public final CameraServiceConnection connection;

    public ServiceConnectedRunnable(CameraServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        connection.activity.finishTrampoline();
    }
}
