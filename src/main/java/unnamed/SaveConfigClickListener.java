package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

/**
 * Saves the baby monitor page: the launcher icon of the monitor when its switch is on, the device
 * config, and the WebRTC and direct-stream switches; then the wizard goes on to the next page.
 */
public final class SaveConfigClickListener implements View.OnClickListener {
    public final BabyMonitorFragment2 settings;

    public SaveConfigClickListener(BabyMonitorFragment2 bmf) {
        this.settings = bmf;
    }

    @Override
    public void onClick(View v) {
        BabyMonitorFragment2 bmf = this.settings;
        SharedPreferences.Editor editor = PreferencesHelper.getDefault(bmf.context).edit();
        if (bmf.monitorSwitch.isChecked()) {
            try {
                Activity act = bmf.getActivity();
                if (act != null) {
                    String pkg = act.getPackageName();
                    PackageManager pm = act.getPackageManager();
                    ComponentName icon = new ComponentName(pkg, pkg + ".BabyMonitorMainActivity");
                    int enabled = pm.getComponentEnabledSetting(icon);
                    if (enabled == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT || enabled == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                        pm.setComponentEnabledSetting(icon, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }
            } catch (Exception e) {
                Log.e(bmf.tag, "SetBabyMonitorIcon::" + e.toString());
            }
        }
        editor.putString("listprefDeviceConfig", bmf.deviceConfigId);
        editor.putBoolean("chkWebRTCEnabled", bmf.webRtcSwitch.isChecked());
        editor.putBoolean("chkWebRTCDirectStream", bmf.directStreamSwitch.isChecked());
        editor.apply();
        if (bmf.settings != null) {
            bmf.settings.onPageFinished();
        }
    }
}
