/*
 * Forces end-of-stream on a camera renderer when frames it still waits for have not arrived.
 * Unless the available count matches the pending list size, it logs a warning and clears the
 * active and current frame state. It then releases available frames, empties the pending list and
 * signals end of stream.
 */
package unnamed;

import java.util.Locale;

public final class EosTimeoutTask implements FrameProcessingTask {
   public final CameraRenderer2 renderer;

   public EosTimeoutTask(CameraRenderer2 renderer) {
      this.renderer = renderer;
   }

   @Override
   public final void run() {
      CameraRenderer2 renderer = this.renderer;
      // Equal counts mean no frame is missing, so nothing is forced.
      if (renderer.availableFrameCount == renderer.pendingFrames.size()) {
         return;
      }

      Locale locale = Locale.US;
      Logger2.warn(
         "ExtTexMgr",
         "Forcing EOS after missing "
            + renderer.pendingFrames.size()
            + " frames for "
            + CameraRenderer2.FRAME_TIMEOUT_MS
            + " ms, with available frame count: "
            + renderer.availableFrameCount
      );
      renderer.frameActive = false;
      renderer.currentFrame = null;
      renderer.eosForced = true;
      renderer.releaseAvailableFrames();
      renderer.pendingFrames.clear();
      renderer.signalEndOfStream();
   }
}
