/*
 * Click handler that toggles recording on the owner fragment's bound MainService. Each click flips
 * owner.cameraMode, sends the matching start or stop command and swaps the shareButton icon to
 * match.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;

// record mode
public final class RecordButtonListener2 implements View.OnClickListener {

    public final CameraFragment3 owner;

    public RecordButtonListener2(CameraFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The service must be running and bound; otherwise the click only logs, and cameraMode and
        // the icon stay as they are.
        if (MainService.isRunning && owner.bound.get()) {
            // cameraMode false means idle, so this click starts recording and shows the stop icon;
            // the else branch reverses all three steps.
            if (!owner.cameraMode) {
                owner.cameraMode = true;
                owner.mainService.sendCommand("BabyRecord");
                owner.shareButton.setImageResource(R.drawable.ic_baseline_stop_circle_24);
            } else {
                owner.cameraMode = false;
                owner.mainService.sendCommand("BabyStopRecording");
                owner.shareButton.setImageResource(R.drawable.ic_baby_volume_up);
            }
        } else {
            Log.e("BVRUltimateTAG","mBoundService == null" );
        }
    }

}
