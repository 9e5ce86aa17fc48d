package unnamed;

import android.view.View;

/**
 * The baby monitor switch shows the monitor's options only while it is on; nothing is stored until
 * the save button.
 */
public final class WebRtcSwitchClickListener implements View.OnClickListener {
    public final BabyMonitorFragment2 settings;

    public WebRtcSwitchClickListener(BabyMonitorFragment2 bmf) {
        this.settings = bmf;
    }

    @Override
    public void onClick(View v) {
        settings.setControlsVisible(settings.webRtcSwitch.isChecked());
    }
}
