/*
 * Finishes one menu item's open or close animation for FabMenuAnimator. When the animation ends it
 * removes the animator from the menu's list. Only if its index still equals the menu's
 * currentIndex does it place the item view at its final margins, reset its transforms and count
 * down pending animations, clearing open once the count reaches zero. A recorded cancel skips the
 * view placement but still counts down.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class MenuAnimationListener extends AnimatorListenerAdapter {
   /**
    * Android calls onAnimationEnd after onAnimationCancel too, so this flag lets the end callback
    * skip layout work after a cancel.
    */
   public boolean cancelled;
   public final FabMenuAnimator menu;
   /**
    * Compared with menu.currentIndex; an animation whose index no longer matches changes neither
    * the view nor the pending count.
    */
   public final int index;
   public final PositionedView item;
   /**
    * 1 places the item at its own left/top; any other value moves it to the FAB center and
    * detaches it.
    */
   public final int mode;

   public MenuAnimationListener(FabMenuAnimator menu, int index, PositionedView item, int mode) {
      this.menu = menu;
      this.index = index;
      this.item = item;
      this.mode = mode;
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
      this.cancelled = true;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      FabMenuAnimator menu = this.menu;
      // Removal comes before the index check, so every finished animator leaves the list whether
      // its index matches or not.
      menu.animators.remove(animator);
      if (this.index == menu.currentIndex) {
         cleanup: {
            if (!this.cancelled && menu.fab != null) {
               PositionedView item = this.item;
               View view = item.view;
               if (view != null) {
                  RuntimeException failure;
                  failed: {
                     FrameLayout.MarginLayoutParams params;
                     int offsetX;
                     int offsetY;
                     try {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // Margins can only be set on FrameLayout params; any other kind skips
                        // placement but still counts down.
                        if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
                           break cleanup;
                        }

                        params = (FrameLayout.LayoutParams)layoutParams;
                        FabMenu fab = menu.fab;
                        // For a system overlay the container window's x/y is subtracted from the
                        // target position, e.g. item.left 300 with window x 100 gives a left
                        // margin of 200; otherwise both offsets are zero.
                        if (fab.isSystemOverlay) {
                           ViewGroup container = fab.container;
                           if (container == null || !(container.getLayoutParams() instanceof WindowManager.LayoutParams)) {
                              break cleanup;
                           }

                           WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams)container.getLayoutParams();
                           offsetX = windowParams.x;
                           offsetY = windowParams.y;
                        } else {
                           offsetY = 0;
                           offsetX = 0;
                        }
                     } catch (RuntimeException e) {
                        // A failure while reading layout params is logged as a warning below, not
                        // rethrown.
                        failure = e;
                        break failed;
                     }

                     int mode = this.mode;
                     try {
                        if (mode == 1) {
                           // A view without a parent is not repositioned, and its transforms are
                           // also left as they are.
                           if (view.getParent() == null) {
                              break cleanup;
                           }

                           params.setMargins(item.left - offsetX, item.top - offsetY, 0, 0);
                           view.setLayoutParams(params);
                        } else {
                           Point center = menu.fab.getCenter();
                           // Centers the item on the FAB, e.g. center (500, 800), offset (100, 0),
                           // item 60x40 gives margins 500-100-30 = 370 and 800-0-20 = 780.
                           params.setMargins(center.x - offsetX - item.width / 2, center.y - offsetY - item.height / 2, 0, 0);
                           FabMenu.detachView(view);
                           FabMenu fab = menu.fab;
                           ViewGroup container = fab.container;
                           // Once the last child leaves the overlay container, the overlay itself
                           // is removed.
                           if (fab.isSystemOverlay && container != null && container.getChildCount() == 0) {
                              menu.fab.removeOverlay();
                           }
                        }

                        // Clears the translation, rotation, scale and alpha left by the animation,
                        // so the margins alone decide where the view shows.
                        view.setTranslationX(0.0F);
                        view.setTranslationY(0.0F);
                        view.setRotation(0.0F);
                        view.setScaleX(1.0F);
                        view.setScaleY(1.0F);
                        view.setAlpha(1.0F);
                        break cleanup;
                     } catch (RuntimeException e) {
                        failure = e;
                     }
                  }

                  // A RuntimeException from either block ends up here; the pending count below is
                  // still decremented.
                  Log.w("FloatingActionMenu", "Animation cleanup failed", failure);
               }
            }
         }

         // Clamped at zero so extra end callbacks cannot drive the count negative.
         if (--menu.pendingCount <= 0) {
            menu.pendingCount = 0;
            menu.open = false;
         }
      }
   }
}
