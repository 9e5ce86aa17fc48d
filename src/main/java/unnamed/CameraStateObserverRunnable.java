package unnamed;

/**
 * Runnable that registers a {@link CameraStateObserver} on the state of a camera and logs a
 * failure to do so.
 */
public final class CameraStateObserverRunnable implements Runnable {

  public final CameraManagerCompat cameraManager;
  public final CameraStateObserver observer;
  public final String cameraId;

  public CameraStateObserverRunnable(CameraManagerCompat cameraManager,
                                     CameraStateObserver observer, String cameraId) {
    this.cameraManager = cameraManager;
    this.observer = observer;
    this.cameraId = cameraId;
  }

  @Override
  public final void run() {
    CameraManagerCompat cameraManager = this.cameraManager;
    CameraStateObserver observer = this.observer;
    try {
      cameraManager.getCameraState().addObserver(observer);
    } catch (RuntimeException e) {
      DebugFlags.log("CameraPresencePrvdr",
          "Failed to observe camera state for camera: ".concat(cameraId), e);
    }
  }

}
