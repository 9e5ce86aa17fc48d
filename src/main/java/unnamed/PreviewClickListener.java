package unnamed;

import android.view.View;

/**
 * The preview button: binds to the service and starts the preview when nothing is bound yet.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public PreviewClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.startPreviewIfIdle();
    }
}
