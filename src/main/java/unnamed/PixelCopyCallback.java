/*
 * Completion handler for a PixelCopy capture of a camera map frame.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.PixelCopy;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
   public final CameraMapFragment target;
   public final int requestId;
   public final Bitmap bitmap;

   public PixelCopyCallback(CameraMapFragment target, int requestId, Bitmap bitmap) {
      this.target = target;
      this.requestId = requestId;
      this.bitmap = bitmap;
   }

   @Override
   public final void onPixelCopyFinished(int copyResult) {
      // The busy flag is cleared first, whatever the result, so another copy can be started.
      this.target.embeddedFrameBusy.set(false);
      // Result 0 is PixelCopy.SUCCESS. The frame is analyzed only if its id still matches
      // previewGeneration and the fragment is resumed. Otherwise the bitmap is recycled here,
      // unless it is already recycled.
      if (copyResult == 0 && this.requestId == this.target.previewGeneration && this.target.resumed) {
         this.target.analyzeFrame(this.bitmap, this.requestId, 0, 0);
      } else if (!this.bitmap.isRecycled()) {
         this.bitmap.recycle();
      }

   }
}
