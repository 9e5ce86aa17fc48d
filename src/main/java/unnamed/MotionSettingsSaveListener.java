/*
 * Click handler that saves a motion settings panel into its SharedPreferences, then closes the
 * dialog. Each switch's checked state is written as a boolean under its own key. The two spinners
 * store their selected positions as decimal strings, so position 2 is saved as "2".
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public final class MotionSettingsSaveListener implements View.OnClickListener {
    public final MotionSettingsPanel settingsPanel;
    public final Dialog dialog;

    public MotionSettingsSaveListener(MotionSettingsPanel settingsPanel, Dialog dialog) {
        this.settingsPanel = settingsPanel;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        MotionSettingsPanel panel = this.settingsPanel;
        SharedPreferences.Editor editor = panel.preferences.edit();

        if (panel.motionPhoneSwitch.isChecked()) editor.putBoolean("SwitchWebRTCMotionPhone", true);
        else editor.putBoolean("SwitchWebRTCMotionPhone", false);

        if (panel.motionWebcamSwitch.isChecked()) editor.putBoolean("SwitchWebRTCMotionWebcam", true);
        else editor.putBoolean("SwitchWebRTCMotionWebcam", false);

        if (panel.snapshotSwitch.isChecked()) editor.putBoolean("SwitchWebRTCSnapshot2", true);
        else editor.putBoolean("SwitchWebRTCSnapshot2", false);

        editor.putString("listOpenCVDetectionMode7", String.valueOf(panel.detectionModeSpinner.getSelectedItemPosition()));
        editor.putString("listWebRTCSnapTimeout", String.valueOf(panel.snapTimeoutSpinner.getSelectedItemPosition()));

        if (panel.saveToLocalSwitch.isChecked()) editor.putBoolean("SwitchWebRTCMotionSaveToLocal", true);
        else editor.putBoolean("SwitchWebRTCMotionSaveToLocal", false);

        if (panel.remoteSaveToLocalSwitch.isChecked()) editor.putBoolean("SwitchWebRTCRemoteMotionSaveToLocal", true);
        else editor.putBoolean("SwitchWebRTCRemoteMotionSaveToLocal", false);

        if (panel.soundAlarmSwitch.isChecked()) editor.putBoolean("SwitchWebRTCMotionSoundAlarm", true);
        else editor.putBoolean("SwitchWebRTCMotionSoundAlarm", false);

        // commit writes the preferences synchronously, so the values are stored before the dialog
        // is cancelled.
        editor.commit();
        this.dialog.cancel();
    }
}
