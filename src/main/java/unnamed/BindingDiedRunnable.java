package unnamed;

/**
 * After the binding to CameraXService died, closes the trampoline.
 */
public final class BindingDiedRunnable implements Runnable {
    public final CameraServiceConnection connection;

    public BindingDiedRunnable(CameraServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        connection.activity.finishTrampoline();
    }
}
