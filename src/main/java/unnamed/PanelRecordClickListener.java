package unnamed;

import android.view.View;

/**
 * The record button: starts recording, or goes back to preview while recording.
 */
public final class PanelRecordClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public PanelRecordClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.onCameraButtonClick();
    }
}
