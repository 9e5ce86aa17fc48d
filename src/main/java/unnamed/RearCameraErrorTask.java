package unnamed;

/**
 * Runs on the main thread after a rear camera error has closed the device and tells the user.
 */
public final class RearCameraErrorTask implements Runnable {
    public final RearCameraStateCallback callback;

    public RearCameraErrorTask(RearCameraStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.service.showError("Rear camera error");
        callback.service.refreshRecordingUi();
    }
}
