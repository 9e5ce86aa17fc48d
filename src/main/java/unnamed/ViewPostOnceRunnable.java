/*
 * Posts hideRunnable to the view's next animation frame at most once. The one-element boolean
 * array is a flag that may be shared by several runnables, so whichever runs first posts and the
 * rest return.
 */
package unnamed;

import android.view.View;

public final class ViewPostOnceRunnable implements Runnable {

   public final boolean[] posted;
   public final View view;
   public final OverlayHideRunnable hideRunnable;

   public ViewPostOnceRunnable(
         boolean[] posted, View view, OverlayHideRunnable hideRunnable) {
      this.posted = posted;
      this.view = view;
      this.hideRunnable = hideRunnable;
   }

   @Override
   public final void run() {
      var posted = this.posted;
      if (posted[0]) {
         return;
      }
      // The flag is set before posting, so a repeat run returns early even if the posted runnable
      // has not yet executed.
      posted[0] = true;
      View view = this.view;
      view.postOnAnimation(hideRunnable);
   }
}
