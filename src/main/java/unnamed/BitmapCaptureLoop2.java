/*
 * Runs on a background thread and posts a bitmap capture task to the service's main handler every
 * 250 ms. It continues while capture is running and this loop's id still matches the service's
 * current capture id, so starting a newer loop with a new id makes older loops exit. An interrupt
 * restores the thread's interrupt flag, clears both running flags and ends the loop.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class BitmapCaptureLoop2 implements Runnable {
   public final CameraXService service;
   public final long captureId;

   public BitmapCaptureLoop2(CameraXService service, long captureId) {
      this.service = service;
      this.captureId = captureId;
   }

   @Override
   public final void run() {
      CameraXService current = this.service;
      long id = this.captureId;
      CameraXService instance = CameraXService.instance;
      current.log("startBitmapCaptureLoop started");

      // Keep posting captures until stopped or superseded by a newer loop
      while(current.bitmapCaptureRunning && id == current.bitmapCaptureId.get()) {
         current.mainHandler.post(new BitmapCaptureLoop(current, id));

         try {
            Thread.sleep(250L);
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            current.bitmapCaptureRunning = false;
            current.bitmapCaptureActive.set(false);
            break;
         }
      }

      current.log("startBitmapCaptureLoop finished");
   }
}
