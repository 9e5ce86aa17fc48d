/*
 * On click, sets the settings fragment's device configuration id back to "0" and stores it in
 * default preferences under listprefDeviceConfig.
 */
package unnamed;

import android.view.View;

public final class DeviceConfigResetListener implements View.OnClickListener {
    public final BabyMonitorFragment2 settings;

    public DeviceConfigResetListener(BabyMonitorFragment2 bmf) {
        this.settings = bmf;
    }

    @Override
    public void onClick(View v) {
        BabyMonitorFragment2 bmf = this.settings;
        bmf.deviceConfigId = "0";
        // commit writes synchronously and returns only when the write is done.
        PreferencesHelper.getDefault(bmf.context).edit().putString("listprefDeviceConfig", bmf.deviceConfigId).commit();
    }
}
