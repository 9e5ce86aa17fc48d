/*
 * Switches the held paint to CLEAR mode, so drawing with it erases pixels to transparent. The
 * paint field must be set first.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class PaintClearer {
   public Paint paint;

   public final void clearXfermode() {
      PorterDuff.Mode mode = PorterDuff.Mode.CLEAR;
      this.paint.setXfermode(new PorterDuffXfermode(mode));
   }
}
