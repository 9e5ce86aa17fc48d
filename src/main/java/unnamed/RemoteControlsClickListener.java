package unnamed;

import android.view.View;

/**
 * Opens the remote controls (viewer) or the camera dialog (camera).
 */
public final class RemoteControlsClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public RemoteControlsClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.showRemoteControls();
    }
}
