/*
 * Click handler that toggles the baby monitor fragment between motion detection and plain preview,
 * sending the matching command to the service and swapping the button icon.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;

public final class PlayToggleListener implements View.OnClickListener {

    public final BabyMonitorFragment owner;

    public PlayToggleListener(BabyMonitorFragment babyMonitorFragment) {
        this.owner = babyMonitorFragment;
    }

    @Override
    public final void onClick(View view) {
        // Both the service-running flag and the camera binding must be set; otherwise nothing
        // toggles and an error is logged.
        if (MainService.serviceRunning) {
            BabyMonitorFragment fragment = this.owner;
            if (fragment.cameraBound.get()) {
                if (!fragment.motionRunning) {
                    // The flag flips before the command is sent, so the next click takes the other
                    // branch.
                    fragment.motionRunning = true;
                    fragment.mainService.sendCommand("BabyMotionStart");
                    fragment.motionButton.setImageResource(R.drawable.ic_baseline_stop_circle_24);
                    return;
                }
                fragment.motionRunning = false;
                fragment.mainService.sendCommand("BabyPreview");
                fragment.motionButton.setImageResource(R.drawable.ic_baseline_play_circle_24);
                return;
            }
        }
        Log.e("BVRUltimateTAG", "mBoundService == null");
    }
}
