package unnamed;

import android.view.View;

/**
 * The semi-streaming choice: stores device config "1".
 */
public final class SemiStreamRadioClickListener implements View.OnClickListener {
    public final BabyMonitorFragment2 settings;

    public SemiStreamRadioClickListener(BabyMonitorFragment2 bmf) {
        this.settings = bmf;
    }

    @Override
    public void onClick(View v) {
        BabyMonitorFragment2 bmf = this.settings;
        bmf.deviceConfigId = "1";
        PreferencesHelper.getDefault(bmf.context).edit().putString("listprefDeviceConfig", bmf.deviceConfigId).commit();
    }
}
