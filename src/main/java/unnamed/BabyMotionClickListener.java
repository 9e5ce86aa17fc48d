/*
 * Toggles the bound CameraFragment3 between sending "BabyMotionStart" and "BabyPreview" to its
 * MainService, swapping the switch button icon to match. The fragment's pendingStart flag carries
 * the toggle state from one click to the next.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;

public final class BabyMotionClickListener implements View.OnClickListener {
  public final CameraFragment3 controller;

  public BabyMotionClickListener(CameraFragment3 controller) {
    this.controller = controller;
  }

  @Override
  public final void onClick(View view) {
    final CameraFragment3 self = controller;
    // Commands go out only while the service is active and the fragment reports itself bound;
    // otherwise the click only logs, and the flag stays as it was.
    if (MainService.serviceActive && self.bound.get()) {
      if (!self.pendingStart) {
        self.pendingStart = true;
        self.mainService.handleCommand("BabyMotionStart");
        self.switchCameraButton
            .setImageResource(R.drawable.ic_baseline_pause_circle_24);
      } else {
        self.pendingStart = false;
        self.mainService.handleCommand("BabyPreview");
        self.switchCameraButton
            .setImageResource(R.drawable.ic_baseline_stop_circle_24);
      }
    } else {
      Log.e("BVRUltimateTAG", "mBoundService == null");
    }
  }
}
