/*
 * Touch listener that resizes a floating window by dragging while keeping a fixed aspect ratio and
 * clamping size and position. A down event records the pointer and the window's width and
 * position, and move events derive a new width from the drag, update the layout params and run the
 * resize callback. An up or cancel runs the release callback only if some move changed the width.
 * The listener acts only while the service still shows this same view with these same params, so
 * one left over from a replaced window returns false.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.selvitro.BVRUltimate.MainService;

public final class FloatingWindowResizer implements View.OnTouchListener {
   public final MainService service;
   public final View view;
   public final WindowManager.LayoutParams params;
   public final float aspectRatio;
   public final int minWidth;
   public final int maxWidth;
   public final int screenWidth;
   public final int screenHeight;
   public final ViewPostOnceRunnable onResized;
   public final ViewLayoutUpdater onReleased;
   public float startRawX;
   public float startRawY;
   public int startWidth;
   public int startX;
   public int startY;
   /**
    * Set when a move changes the width and reset on each down event, so a plain tap never runs the
    * release callback.
    */
   public boolean moved;

   public FloatingWindowResizer(MainService service, View view, WindowManager.LayoutParams params, float aspectRatio, int minWidth, int maxWidth, int screenWidth, int screenHeight, ViewPostOnceRunnable onResized, ViewLayoutUpdater onReleased) {
      this.service = service;
      this.view = view;
      this.params = params;
      this.aspectRatio = aspectRatio;
      this.minWidth = minWidth;
      this.maxWidth = maxWidth;
      this.screenWidth = screenWidth;
      this.screenHeight = screenHeight;
      this.onResized = onResized;
      this.onReleased = onReleased;
   }

   public final boolean onTouch(View touched, MotionEvent event) {
      if (event != null) {
         View floatingView = this.service.floatingView;
         if (floatingView == this.view && this.service.floatingParams == this.params) {
            WindowManager.LayoutParams layoutParams;
            switch(event.getActionMasked()) {
            // ACTION_DOWN: capture the starting state that later moves are measured against.
            case 0:
               this.startRawX = event.getRawX();
               this.startRawY = event.getRawY();
               this.startWidth = this.params.width;
               this.startX = this.params.x;
               this.startY = this.params.y;
               this.moved = false;
               return true;
            // ACTION_UP and ACTION_CANCEL both end the gesture.
            case 1:
            case 3:
               if (this.moved) {
                  this.onReleased.run();
               }

               return true;
            case 2:
               float deltaX = event.getRawX();
               deltaX -= this.startRawX;
               float deltaY = event.getRawY();
               float startRawY = this.startRawY;
               float aspectRatio = this.aspectRatio;
               // vertical drag is converted to the matching width change
               float delta = (deltaY - startRawY) * aspectRatio;
               // The larger of the horizontal drag and the ratio-scaled vertical drag wins; deltaX
               // 20 and deltaY 30 at ratio 0.5 give 15, so 20 is used.
               if (Math.abs(deltaX) >= Math.abs(delta)) {
                  delta = deltaX;
               }

               // The drag is scaled by 1.1 and added to the start width, then clamped to
               // minWidth..maxWidth; start 300 with drag 100 gives 410 unless maxWidth is lower.
               int width = Math.max(this.minWidth, Math.min(this.maxWidth, Math.round(delta * 1.1F) + this.startWidth));
               // An unchanged width means no layout update and no callback.
               if (width != this.params.width) {
                  this.moved = true;
                  layoutParams = this.params;
                  layoutParams.width = width;
                  layoutParams.height = Math.round(width / aspectRatio);
                  // x and y keep their start values unless the larger window would run past the
                  // screen edge, and never go below 0.
                  layoutParams.x = Math.max(0, Math.min(this.startX, this.screenWidth - layoutParams.width));
                  layoutParams = this.params;
                  layoutParams.y = Math.max(0, Math.min(this.startY, this.screenHeight - layoutParams.height));
                  this.onResized.run();
                  return true;
               }

               return true;
            }
         }
      }

      return false;
   }
}
