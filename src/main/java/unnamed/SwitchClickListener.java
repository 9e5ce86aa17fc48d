package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainService;

/**
 * The switch button of the camera control row: the service records from the next camera.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public SwitchClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        MainService service = host.mainService;
        if (service != null && MainService.isRunning) {
            Camera2ApiManager cameras = new Camera2ApiManager(host.context);
            int next = cameras.getNextCameraId(host.preferences.getString("listprefCamera", "0"));
            host.preferences.edit().putString("listprefCamera", String.valueOf(next)).commit();
            service.restartPreview();
        }
    }
}
