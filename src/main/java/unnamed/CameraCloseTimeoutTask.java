/*
 * Runs when a camera's closed callback does not arrive in time. It takes the device's output
 * surface out of the controller's map under its lock and releases it, logging a warning.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;
import android.util.Log;
import android.view.Surface;

public final class CameraCloseTimeoutTask implements Runnable {
  public final CameraFilterController owner;
  public final CameraDevice cameraDevice;
  public final String surfaceTag;

  public CameraCloseTimeoutTask(CameraFilterController owner, CameraDevice cameraDevice, String surfaceTag) {
    this.owner = owner;
    this.cameraDevice = cameraDevice;
    this.surfaceTag = surfaceTag;
  }

  @Override
  public void run() {
    CameraFilterController owner = this.owner;
    CameraDevice device = this.cameraDevice;
    String tag = this.surfaceTag;

    Surface output;
    synchronized (owner.stateLock) {
      // A null result means no surface is mapped for this device, so nothing is released.
      output = (Surface) owner.deviceSurfaceMap.remove(device);
    }
    if (output != null) {
      Log.w("BVRUltimateTAG", "Camera2 onClosed timeout; releasing output surface: ".concat(tag));
      // A failed release is logged, not rethrown.
      try {
        output.release();
      } catch (Throwable t) {
        Log.w("BVRUltimateTAG", "Camera2 Surface timeout release failed", t);
      }
    }
  }
}
