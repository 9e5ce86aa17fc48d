/*
 * Runnable that samples one camera frame for a secondary detection pass. It works only when dual
 * AI and detection are on, detection is not paused and the frame is not recycled. It then
 * downsizes the frame, optionally saves a debug copy and hands it to the service's detection. The
 * finally block releases the frame and clears carDualBusy so the next sample can be scheduled.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvitro.BVRUltimate.CameraXService;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CarDualSamplingTask implements Runnable {
   public final CameraXService service;
   public final Bitmap frame;
   public final FrameToken trace;

   public CarDualSamplingTask(CameraXService service, Bitmap frame, FrameToken trace) {
      this.service = service;
      this.frame = frame;
      this.trace = trace;
   }

   @Override
   public final void run() {
      Bitmap frame = this.frame;
      FrameToken trace = this.trace;
      CameraXService running = CameraXService.instance;
      CameraXService service = this.service;
      AtomicBoolean busy = service.carDualBusy;
      Bitmap scaled = null;

      try {
         if (service.carDualAiEnabled && service.detectionEnabled && !service.isDetectionPaused() && !frame.isRecycled()) {
            int width = Math.max(1, frame.getWidth());
            int height = Math.max(1, frame.getHeight());
            // Scale down to at most 480 px wide, keeping the aspect ratio.
            int targetWidth = Math.min(480, width);
            // The height keeps the aspect ratio, so a 1920×1080 frame becomes 480×270 while a
            // 320×240 frame keeps its size.
            scaled = Bitmap.createScaledBitmap(frame, targetWidth, Math.max(1, Math.round((float)height * targetWidth / width)), false);
            if (service.debugFramesEnabled) {
               service.saveDebugFrame(scaled);
            }

            // When there is no detector, or it is already busy, this frame is not analysed and
            // initDetector is called instead.
            if (service.detector != null && !service.detectorBusy.get()) {
               service.runDetection(service.prepareInput(scaled, false, false), scaled.getWidth(), scaled.getHeight(), scaled);
            } else {
               service.initDetector();
            }
         }
      } catch (Throwable e) {
         // Errors are only logged, so the finally block still releases the frame and the busy
         // flag.
         service.log("CAR_DUAL_AI sampling failed: " + e);
      } finally {
         // createScaledBitmap can return the source bitmap itself when no resize is needed, and
         // this check keeps the caller's frame from being recycled here.
         if (scaled != null && scaled != frame && !scaled.isRecycled()) {
            scaled.recycle();
         }

         service.releaseFrame(trace, frame, "car-dual-done");
         busy.set(false);
      }
   }
}
