package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainService;

/**
 * The full automatic button: manual exposure, focus and colour settings go back to automatic.
 */
public final class FullAutoClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public FullAutoClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.restartPreviewWithAutomatic(true);
        MainService service = host.mainService;
        if (service != null) {
            service.resetCameraSettings(false);
        }
        host.showToast("Full automatic");
    }
}
