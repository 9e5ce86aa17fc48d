package unnamed;

import android.view.View;

import android.content.Intent;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.MainService;

/**
 * The capture button of the camera control row: a photo while the camera runs.
 */
public final class ControlCaptureClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public ControlCaptureClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        MainService service = host.mainService;
        if (service != null && MainService.isRunning) {
            Intent intent = new Intent(BVRApplication.appContext, MainService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.MakeSnapshotFromCameraFragment");
            intent.putExtra("swSnapshotHdr", host.snapshotHdrSwitch.isChecked());
            service.handleIntent(intent);
        }
    }
}
