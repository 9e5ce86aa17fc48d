package unnamed;

/**
 * Hides the owner's left menu if it is currently visible.
 */
public final class PendingStopTask implements Runnable {
   public final ScreenRecorderFab owner;

   public PendingStopTask(ScreenRecorderFab owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      FabMenu menu = this.owner.leftMenu;
      // Does nothing when the menu is missing or already hidden.
      if (menu != null && menu.open) {
         menu.setVisible(false);
      }
   }
}
