package unnamed;

import android.view.View;

/**
 * The labels button of the motion path bar: which objects the detector reports.
 */
public final class LabelsClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public LabelsClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.showMotionLabelsDialog();
    }
}
