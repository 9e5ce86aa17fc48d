/*
 * Runnable that removes every view from the service's overlay container, swallowing any exception
 * so a failed removal does not reach the thread running it.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class ClearViewsTask implements Runnable {
   public final CameraXService service;

   public ClearViewsTask(CameraXService service) {
      this.service = service;
   }

   public final void run() {
      CameraXService service = this.service;
      CameraXService instance = CameraXService.instance;

      try {
         service.overlayContainer.removeAllViews();
      } catch (Exception ignored) {
      }

   }
}
