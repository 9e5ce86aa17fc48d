package unnamed;

import android.view.View;

/**
 * Relabels the streaming switch; the state is stored by the save button.
 */
public final class DirectStreamSwitchClickListener implements View.OnClickListener {
    public final BabyMonitorFragment2 settings;

    public DirectStreamSwitchClickListener(BabyMonitorFragment2 bmf) {
        this.settings = bmf;
    }

    @Override
    public void onClick(View v) {
        if (settings.directStreamSwitch.isChecked()) {
            settings.directStreamSwitch.setText("Full streaming");
        } else {
            settings.directStreamSwitch.setText("Semi streaming");
        }
    }
}
