package unnamed;

import android.widget.SeekBar;

/**
 * The exposure bar: a move by the user stores the new exposure and has the service apply it.
 */
public final class ExposureSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SettingsDialogHost host;

    public ExposureSeekListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && !host.updatingUi) {
            host.changeExposure(seekBar, 0);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
