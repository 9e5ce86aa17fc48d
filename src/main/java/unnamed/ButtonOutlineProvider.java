/*
 * Supplies a rounded-rectangle outline covering the whole button, with corner radius min(width,
 * height) × roundPercent / 2.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionButton;

public final class ButtonOutlineProvider extends ViewOutlineProvider {
   public final MotionButton button;

   public ButtonOutlineProvider(MotionButton button) {
      this.button = button;
   }

   @Override
   public final void getOutline(View view, Outline outline) {
      MotionButton button = this.button;
      int width = button.getWidth();
      int height = button.getHeight();
      // Uses the button's own size, not the view argument. For example, 200×80 at roundPercent 1
      // gives radius 40, so the short ends are fully rounded.
      outline.setRoundRect(0, 0, width, height, (float)Math.min(width, height) * button.getRoundPercent() / 2.0F);
   }
}
