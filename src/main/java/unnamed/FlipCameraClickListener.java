/*
 * On a click, sends the FlipCamera command to the fragment's service, but only while the service
 * is running and the fragment reports that it is bound; otherwise the click does nothing.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainService;

public final class FlipCameraClickListener implements View.OnClickListener {
   public final CameraFragment2 owner;

   public FlipCameraClickListener(CameraFragment2 owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      if (MainService.serviceRunning) {
         CameraFragment2 fragment = this.owner;
         if (fragment.serviceBound.get()) {
            fragment.service.handleCommand("FlipCamera");
         }
      }

   }
}
