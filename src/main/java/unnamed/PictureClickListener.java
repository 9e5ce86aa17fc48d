package unnamed;

import android.view.View;

/**
 * The snapshot button: starts the snapshot listener, or stops it back to preview.
 */
public final class PictureClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public PictureClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.onSnapshotButtonClick();
    }
}
