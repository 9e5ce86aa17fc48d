/*
 * Handles the snapshot button. When the main service is running and recording is active, it reads
 * the service state and, depending on that state and the detection settings, asks the service to
 * snapshot, to start a listener and capture, or shows a toast. The HDR switch value and any
 * positive 3D motion mode travel as intent extras.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.MainService;

public final class SnapshotClickListener implements View.OnClickListener {
    public final SettingsDialogHost fragment;

    public SnapshotClickListener(SettingsDialogHost motionDetectionFragment) {
        this.fragment = motionDetectionFragment;
    }

    @Override
    public final void onClick(View view) {
        // A click does nothing when the service is not running or recording is inactive.
        if (MainService.isRunning) {
            SettingsDialogHost motionDetectionFragment = this.fragment;
            if (motionDetectionFragment.isRecordingActive.get()) {
                int state = motionDetectionFragment.serviceState.state;
                // With detection mode 1 and algorithm 14, only state 13 may proceed; otherwise the
                // toast appears. For example, mode 1, algorithm 14 and state 9 shows the toast.
                if (motionDetectionFragment.detectionMode != 1 || motionDetectionFragment.detectionAlgorithm != 14 || state == 13) {
                    if (state == 13 || state == 14 || state == 18 || state == 9 || state == 3) {
                        Intent intent = new Intent(BVRApplication.appContext, MainService.class);
                        intent.setAction("com.selvitro.BVRUltimate.action.MakeSnapshotFromCameraFragment");
                        intent.putExtra("swSnapshotHdr", motionDetectionFragment.snapshotHdrSwitch.isChecked());
                        // Only this branch also commits a positive mode to preferences before
                        // sending it.
                        if (motionDetectionFragment.motion3DMode > 0) {
                            motionDetectionFragment.preferences.edit().putInt("", motionDetectionFragment.motion3DMode).commit();
                            intent.putExtra("", motionDetectionFragment.motion3DMode);
                        }
                        // The intent is handled directly by the static service instance.
                        MainService.instance.handleIntent(intent);
                        return;
                    }
                    if (state == 19) {
                        Intent intent = new Intent(BVRApplication.appContext, MainService.class);
                        intent.setAction("com.selvitro.BVRUltimate.action.StartAndSnapshotListenerAndCapture");
                        intent.putExtra("swSnapshotHdr", motionDetectionFragment.snapshotHdrSwitch.isChecked());
                        int mode = motionDetectionFragment.motion3DMode;
                        if (mode > 0) {
                            intent.putExtra("", mode);
                        }
                        MainService.instance.handleIntent(intent);
                        return;
                    }
                    Log.e("BVRUltimateTAG", "Snapbutton::Something else");
                    return;
                }
                motionDetectionFragment.showToast("face update only while detection");
            }
        }
    }
}
