package unnamed;

import android.view.View;

/**
 * The + of the exposure zoom control: one step brighter.
 */
public final class ExposureUpClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public ExposureUpClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.changeExposure(host.exposureSeekBar, 1);
    }
}
