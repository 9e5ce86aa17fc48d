/*
 * Refreshes the fragment's UI every 250 ms by reposting itself on the fragment's handler.
 */
package unnamed;

public final class ViewRefreshRunnable implements Runnable {
   public final AudioGalleryFragment fragment;

   public ViewRefreshRunnable(AudioGalleryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      AudioGalleryFragment fragment = this.fragment;
      // Once the fragment has no view or is not resumed, nothing is reposted and the refresh loop
      // stops.
      if (fragment.getView() != null && fragment.isResumed()) {
         fragment.updateUi(false);
         fragment.handler.postDelayed(this, 250L);
      }
   }
}
