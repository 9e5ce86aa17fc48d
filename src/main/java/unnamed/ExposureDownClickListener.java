package unnamed;

import android.view.View;

/**
 * The - of the exposure zoom control: one step darker.
 */
public final class ExposureDownClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public ExposureDownClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.changeExposure(host.exposureSeekBar, -1);
    }
}
