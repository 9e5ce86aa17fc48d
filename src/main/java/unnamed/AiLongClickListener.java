package unnamed;

import android.view.View;

/**
 * A long press on the AI button: which objects the BVR model reports.
 */
public final class AiLongClickListener implements View.OnLongClickListener {
    public final SettingsDialogHost host;

    public AiLongClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final boolean onLongClick(View view) {
        host.showDetectionLabelsDialog();
        return true;
    }
}
