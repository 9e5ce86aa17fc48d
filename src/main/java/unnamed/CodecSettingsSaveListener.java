package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

/**
 * The OK button of the codec dialog: copies its spinners and switches into shared preferences,
 * then closes the dialog.
 */
public final class CodecSettingsSaveListener implements View.OnClickListener {
    public final CodecSettingsDialog settingsDialog;
    public final Dialog dialog;

    public CodecSettingsSaveListener(CodecSettingsDialog settingsDialog, Dialog dialog) {
        this.settingsDialog = settingsDialog;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        CodecSettingsDialog codecs = this.settingsDialog;
        SharedPreferences.Editor editor = codecs.prefs.edit();
        // Spinner positions are stored, not labels, as the dialog reads them back.
        editor.putInt("SpinnerWebRTCVideoCodec", codecs.videoCodecSpinner.getSelectedItemPosition());
        editor.putInt("SpinnerWebRTCAudioCodec", codecs.audioCodecSpinner.getSelectedItemPosition());
        editor.putInt("SpinnerWebRTCAudioBitRate", codecs.audioBitRateSpinner.getSelectedItemPosition());
        editor.putBoolean("SwitchWebRTCNoAudioProcessing", codecs.audioProcessingSwitch.isChecked());
        // The level control switch shows the inverse of the stored flag.
        editor.putBoolean("SwitchWebRTCEnableLevelControl", !codecs.levelControlSwitch.isChecked());
        editor.putBoolean("switchWebRTCHardwareAcc", codecs.hardwareAccSwitch.isChecked());
        // commit writes synchronously, so the values are stored before the dialog is cancelled.
        editor.commit();
        this.dialog.cancel();
    }
}
