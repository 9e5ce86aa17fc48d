/*
 * Keeps MainService.cameraDevice pointing at the camera that is currently open: it is set when the
 * device opens, and the device is closed and the field cleared on disconnect or error.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

import com.selvitro.BVRUltimate.MainService;

public final class CameraStateCallback6 extends CameraDevice.StateCallback {
   public final MainService service;

   public CameraStateCallback6(MainService service) {
      this.service = service;
   }

   @Override
   public final void onDisconnected(CameraDevice device) {
      // Closing first releases the camera, and clearing the field afterwards stops other code from
      // reaching a device that is no longer usable.
      device.close();
      this.service.cameraDevice = null;
   }

   @Override
   public final void onError(CameraDevice device, int error) {
      device.close();
      this.service.cameraDevice = null;
   }

   @Override
   public final void onOpened(CameraDevice device) {
      this.service.cameraDevice = device;

      try {
         throw null;
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
