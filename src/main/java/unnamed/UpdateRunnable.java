package unnamed;

import com.selvitro.BVRUltimate.MainService;

/**
 * Polls the bound service twice a second for its state and recording time while the panel's view
 * exists.
 */
public final class UpdateRunnable implements Runnable {
    public final SettingsDialogHost host;

    public UpdateRunnable(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        MainService service = host.mainService;
        if (service == null || host.rootView == null) {
            return;
        }
        DeviceInfo info = service.getState();
        host.serviceState = info;
        if (host.recordingStatusText != null) {
            host.recordingStatusText.setText(info.recordingTime);
        }
        if (host.statusTextView != null) {
            host.statusTextView.setText(info.recordingTime);
        }
        host.handler.postDelayed(this, 500L);
    }
}
