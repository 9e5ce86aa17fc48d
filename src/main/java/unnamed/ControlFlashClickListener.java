package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainService;

/**
 * The flash button of the camera control row.
 */
public final class ControlFlashClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public ControlFlashClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        MainService service = host.mainService;
        if (service != null) {
            service.flipFlash();
        }
    }
}
