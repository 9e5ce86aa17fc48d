/*
 * Idle timer for a Wear session: unless MainService saw Wear activity after the timer was
 * scheduled, it clears the Wear state and queues a stop-and-kill intent on the service's
 * background handler.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;

import com.selvitro.BVRUltimate.MainService;

/** Runnable scheduled for idle stop on WearOS */
public final class WearIdleStopTask implements Runnable {
  public final MainService mainService;
  public final long scheduledIdleStartedAtMs;

  public WearIdleStopTask(MainService mainService, long scheduledIdleStartedAtMs) {
    this.mainService = mainService;
    this.scheduledIdleStartedAtMs = scheduledIdleStartedAtMs;
  }

  @Override
  public final void run() {
    MainService service = this.mainService;
    long idleStartedAtMs = this.scheduledIdleStartedAtMs;
    try {
      // Never stop the Wear service if the watch resumed after this idle timer was scheduled.
      if (MainService.lastWearActivityAtMs.get() > idleStartedAtMs) {
        service.logInfo("WearOS idle timer cancelled: watch resumed");
      } else {
        // These flags are cleared before shouldKeepWearSession, so they stay cleared even when the
        // session is kept.
        MainService.wearIdleTimerPending = false;
        MainService.wearConnected.set(false);

        if (service.shouldKeepWearSession(idleStartedAtMs)) {
          return;
        }

        service.clearWearState();

        // Route the stop through MainService's background handler.
        Handler handler = service.backgroundHandler;
        // A missing handler or looper, or a dead looper thread, skips the stop with a warning
        // after the Wear state has already been cleared.
        if (handler == null
            || handler.getLooper() == null
            || !handler.getLooper().getThread().isAlive()) {
          service.logWarning("WearOS auto-stop skipped: background handler unavailable");
        } else {
          Intent intentStart = new Intent();
          intentStart.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
          intentStart.putExtra("BVR_WEAR_IDLE_AUTO_STOP", true);
          intentStart.putExtra("BVR_WEAR_IDLE_AT_MS", idleStartedAtMs);

          handler.post(new FlipActionRunnable(service, intentStart));
          service.logInfo("WearOS 5-second timeout -> queued idle-only stop");
        }
      }
    } catch (Exception e) {
      ErrorLogger4.logError("WearOS timeout ERROR: ", e, service);
    }
  }
}
