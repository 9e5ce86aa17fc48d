package unnamed;

/**
 * Runs on the main thread once the rear camera has closed and refreshes the service's recording
 * notification, which shows whether the rear camera is active.
 */
public final class RearCameraClosedTask implements Runnable {
    public final RearCameraStateCallback callback;

    public RearCameraClosedTask(RearCameraStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.service.refreshRecordingUi();
    }
}
