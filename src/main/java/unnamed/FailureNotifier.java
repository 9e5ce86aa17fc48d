package unnamed;

/** Hands one camera failure to a CameraFailureListener. */
public final class FailureNotifier implements Runnable {
    public final CameraFailureListener listener;
    public final int code;
    public final String reason;

    public FailureNotifier(CameraFailureListener listener, int code, String reason) {
        this.listener = listener;
        this.code = code;
        this.reason = reason;
    }

    @Override
    public void run() {
        listener.onCameraFailure(code, reason);
    }
}
