/*
 * Shows a long failure toast for the PTZ controller unless it is closed or lastActionTime falls
 * within the last 12 seconds.
 */
package unnamed;

import android.os.SystemClock;
import android.widget.Toast;

public final class PtzFailureToast implements Runnable {

  public final ReolinkPtzController controller;

  public PtzFailureToast(ReolinkPtzController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    ReolinkPtzController controller = this.controller;
    if (controller.closed) return;

    long now = SystemClock.elapsedRealtime();
    // Show the failure toast at most once every 12 seconds
    if ((now - controller.lastActionTime) < 12000L) {
      return;
    }

    // elapsedRealtime keeps counting through sleep and ignores wall-clock changes; stamping before
    // the toast makes a burst of failures show one message.
    controller.lastActionTime = now;
    Toast.makeText(
            controller.appContext,
            "Reolink PTZ failed: check HTTP(S) port, PTZ login, camera model and BVR Logcat",
            Toast.LENGTH_LONG)
        .show();
  }
}
