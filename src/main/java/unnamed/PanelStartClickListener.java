package unnamed;

import android.view.View;

/**
 * The start button: binds to the service and starts the preview when nothing is bound yet.
 */
public final class PanelStartClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public PanelStartClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.startPreviewIfIdle();
    }
}
