package unnamed;

/** Told on the main thread when the filter camera fails and has been torn down. */
public interface CameraFailureListener {
    void onCameraFailure(int code, String reason);
}
