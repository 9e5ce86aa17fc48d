/*
 * Self-rescheduling check that, while monitor.running is set, reads the elapsed clock and posts
 * itself on the monitor's handler again after 2000 ms. Clearing running ends the loop at the next
 * run.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

public final class MediaHealthCheckRunnable implements Runnable {
 public final CallbackGate monitor;

 public MediaHealthCheckRunnable(CallbackGate monitor) {
  this.monitor = monitor;
 }

 @Override
 public final void run() {
  if (!monitor.running) {
   return;
  }

  try {
   SystemClock.elapsedRealtime();
  } catch (Throwable throwable) {
   Log.w("BVR-HEALTH", "Media check failed", throwable);
  } finally {
   // running is checked again here, so a stop that happens during the body prevents one more
   // posting.
   if (monitor.running) {
    monitor.handler.postDelayed(this, 2000L);
   }
  }
 }
}
