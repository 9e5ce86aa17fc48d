/*
 * Decides whether CameraMapFragment should schedule another video frame capture. A
 * VideoFrameCaptureTask is posted 20 ms later only while the fragment is resumed, the generation
 * is current, the view exists, the detector is ready and no frame is busy. On every other path
 * embeddedFrameBusy is reset to false.
 */
package unnamed;

import android.os.SystemClock;

public final class ViewCheckRunnable implements Runnable {
   public final CameraMapFragment owner;
   public final int generation;

   public ViewCheckRunnable(int generation, CameraMapFragment owner) {
      this.owner = owner;
      this.generation = generation;
   }

   @Override
   public final void run() {
      CameraMapFragment owner = this.owner;
      int generation = this.generation;
      if (owner.resumed && generation == owner.previewGeneration && owner.getView() != null) {
         if (owner.detector != null && owner.detector.isReady() && !owner.frameBusy.get()) {
            long now = SystemClock.uptimeMillis();
            // Handles a clock reading earlier than the last capture: the busy flag is cleared and
            // nothing is scheduled.
            if (now - owner.lastCaptureTime < 0L) {
               owner.embeddedFrameBusy.set(false);
               return;
            }

            owner.lastCaptureTime = now;
            owner.mainHandler.postDelayed(new VideoFrameCaptureTask(generation, owner), 20L);
            return;
         }
      }

      owner.embeddedFrameBusy.set(false);
   }
}
