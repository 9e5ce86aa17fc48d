package unnamed;

import android.os.Handler;
import android.view.View;

import com.selvitro.BVRUltimate.PeopleDetectionOverlay;

/**
 * Shows the scanning status and restarts the people scan, provided detection is still
 * enabled, not stopped, and the request is still the current one.
 */
public final class ScanStatusUpdater
    implements Runnable {

  /** The overlay whose status is updated. */
  public final PeopleDetectionOverlay activity;

  /** The request this update belongs to; stale requests are ignored. */
  public final int requestId;

  public ScanStatusUpdater(PeopleDetectionOverlay activity,
                           int requestId) {
    this.activity = activity;
    this.requestId = requestId;
  }

  @Override
  public final void run() {
    PeopleDetectionOverlay activity = this.activity;
    var scanRunnable = activity.scanRunnable;
    Handler handler = activity.handler;
    if (activity.enabled && !activity.stopped
        && activity.generation == requestId) {
      var view = activity.statusDrawable;
      view.statusText = "People detection: scanning...";
      view.invalidateSelf();
      activity.updateOverlay();
      View overlayView = activity.overlayView;
      if (overlayView != null) {
        overlayView.invalidate();
      }
      handler.removeCallbacks(scanRunnable);
      handler.post(scanRunnable);
    }
  }
}
