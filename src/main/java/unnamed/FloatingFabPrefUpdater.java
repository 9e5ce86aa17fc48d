/*
 * Runnable that calls MainService.updateFloatingFabPref and catches any Throwable, Errors
 * included, passing it to ErrorLogger5 with the service so a failed update does not escape run.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class FloatingFabPrefUpdater implements Runnable {
   public final MainService service;

   public FloatingFabPrefUpdater(MainService service) {
      this.service = service;
   }

   @Override
   public final void run() {
      MainService service = this.service;

      try {
         service.updateFloatingFabPref();
      } catch (Throwable e) {
         ErrorLogger5.logError("Floating FAB pref update failed: ", e, service);
      }

   }
}
