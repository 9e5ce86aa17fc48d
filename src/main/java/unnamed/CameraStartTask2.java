/*
 * Runnable that, when run, calls startCamera on the CameraXService it was built with, on whichever
 * thread runs it.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraStartTask2 implements Runnable {
   public final CameraXService service;

   public CameraStartTask2(CameraXService service) {
      this.service = service;
   }

   @Override
   public final void run() {
      CameraXService unusedInstance = CameraXService.instance;
      this.service.startCamera();
   }
}
