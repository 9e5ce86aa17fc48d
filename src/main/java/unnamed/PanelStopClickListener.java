package unnamed;

import android.view.View;

/**
 * The big start/stop button: starts the audio sensor from preview, or stops the running mode.
 */
public final class PanelStopClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public PanelStopClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.onBigButtonClick();
    }
}
