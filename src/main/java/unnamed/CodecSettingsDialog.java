/*
 * Builds and shows a modal codec-preferences dialog whose controls start from values read through
 * PreferencesHelper.a. Three spinners pick an entry by stored list index from fixed label lists,
 * and three switches take stored booleans, each with a label that matches its state. The instance
 * keeps the preferences and widgets in public fields and passes itself to the OK-button and switch
 * listeners. Those fields are filled in during showDialog before the dialog appears.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.webrtccall.DialogCloseClickListener;
import com.selvitro.BVRUltimate.webrtccall.CodecSwitchLabelListener;

import java.util.ArrayList;

public final class CodecSettingsDialog {
    /**
     * These fields are assigned only inside showDialog, so they stay null until it has run, while
     * the listeners hold this instance.
     */
    public SharedPreferences prefs;
    public SwitchMaterial audioProcessingSwitch;
    public SwitchMaterial levelControlSwitch;
    public SwitchMaterial hardwareAccSwitch;
    public AppCompatSpinner videoCodecSpinner;
    public AppCompatSpinner audioCodecSpinner;
    public AppCompatSpinner audioBitRateSpinner;

    public void showDialog(androidx.fragment.app.FragmentActivity activity) {

        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(1);

        // Back presses and outside touches do not dismiss the dialog.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.alert_custom_baby_codec);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        TextView popupTitle = dialog.findViewById(R.id.txt_file_path);
        popupTitle.setText("Codecs preferences");

        MaterialButton cancel = dialog.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new DialogCloseClickListener(dialog, 0));

        MaterialButton ok = dialog.findViewById(R.id.btn_okay);

        // The listener is registered before prefs and the widgets are assigned, but no click can
        // arrive before dialog.show() at the end, by which time every field is set.
        ok.setOnClickListener(new CodecSettingsSaveListener(this, dialog));

        prefs = PreferencesHelper.a(activity);

        audioProcessingSwitch = dialog.findViewById(R.id.switch4);
        levelControlSwitch = dialog.findViewById(R.id.switch5);
        hardwareAccSwitch = dialog.findViewById(R.id.switch6);

        // Video Codec
        videoCodecSpinner = dialog.findViewById(R.id.switch1);
        // The stored preference values are positions in the label lists, not codec names or rates,
        // so reordering a list changes which label a saved value selects.
        int videoCodecIndex, audioCodecIndex, audioBitRate;
        ArrayList<String> videoCodecValues = new ArrayList<>();
        videoCodecValues.add(0, "Default");
        videoCodecValues.add(1, "OPUS");
        videoCodecValues.add(2, "VP8");
        videoCodecValues.add(3, "VP9");
        videoCodecValues.add(4, "H264");
        ArrayAdapter<String> VideoCodecAdapter = new ArrayAdapter<>(activity,
                    android.R.layout.simple_spinner_dropdown_item, videoCodecValues);
        videoCodecSpinner.setAdapter(VideoCodecAdapter);
        // A missing key yields 0, which selects "Default".
        videoCodecIndex = prefs.getInt("SpinnerWebRTCVideoCodec", 0);
        videoCodecSpinner.setSelection(videoCodecIndex);
        // This spinner only displays the stored choice; the user cannot change it here.
        videoCodecSpinner.setEnabled(false);
        videoCodecSpinner.setClickable(false);
        audioCodecSpinner = dialog.findViewById(R.id.switch2);
        // Audio Codec
        ArrayList<String> audioCodecValues = new ArrayList<>();
        audioCodecValues.add(0, "Default");
        audioCodecValues.add(1, "OPUS");
        audioCodecValues.add(2, "ISAC");
        ArrayAdapter<String> AudioCodecAdapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_dropdown_item, audioCodecValues);
        audioCodecSpinner.setAdapter(AudioCodecAdapter);
        audioCodecIndex = prefs.getInt("SpinnerWebRTCAudioCodec", 0);
        audioCodecSpinner.setSelection(audioCodecIndex);

        // Like the video spinner, the audio codec choice is shown but locked.
        audioCodecSpinner.setEnabled(false);
        audioCodecSpinner.setClickable(false);
        audioBitRateSpinner = dialog.findViewById(R.id.switch3);
        // Audio Bit Rate
        ArrayList<String> audioBitRateValue = new ArrayList<>();
        audioBitRateValue.add(0, "Default");
        audioBitRateValue.add(1, "24 kbps");
        audioBitRateValue.add(2, "48 kbps");
        audioBitRateValue.add(3, "64 kbps");
        audioBitRateValue.add(4, "128 kbps");
        audioBitRateValue.add(5, "256 kbps");
        ArrayAdapter<String> audioBitRateAdapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_dropdown_item, audioBitRateValue);
        audioBitRateSpinner.setAdapter(audioBitRateAdapter);
        // For example, a stored 3 selects "64 kbps", and a stored 0 or a missing key selects
        // "Default".
        audioBitRate = prefs.getInt("SpinnerWebRTCAudioBitRate", 0);
        audioBitRateSpinner.setSelection(audioBitRate);
        // A stored true means processing is disabled, so the switch is checked and given the
        // matching label.
        boolean disableAudioProcessing = prefs.getBoolean("SwitchWebRTCNoAudioProcessing", false);
        if (disableAudioProcessing) {
            audioProcessingSwitch.setChecked(true);
            audioProcessingSwitch.setText("cancel audio processing");
        } else {
            audioProcessingSwitch.setChecked(false);
            audioProcessingSwitch.setText("Allow audio processing");
        }
        // The listeners are attached after the initial setChecked calls, so loading the stored
        // state does not trigger them.
        audioProcessingSwitch.setOnCheckedChangeListener(new CodecSwitchLabelListener(this, 0));
        boolean disableLevelControl = prefs.getBoolean("SwitchWebRTCEnableLevelControl", false);
        // This switch shows the inverse of the stored flag: true leaves it unchecked, and false or
        // a missing key checks it.
        if (disableLevelControl) {
            levelControlSwitch.setChecked(false);
        } else {
            levelControlSwitch.setChecked(true);
        }
        levelControlSwitch.setOnCheckedChangeListener(new CodecSwitchLabelListener(this, 1));
        // The label comes from isChecked, so it reflects the state set just above.
        if (levelControlSwitch.isChecked()) {
            levelControlSwitch.setText("Audio level control:enabled");
        } else {
            levelControlSwitch.setText("Audio level control:disabled");
        }
        // Unlike the other keys, this one starts with a lowercase "switch". Lookups are
        // case-sensitive, so the exact spelling must be kept.
        boolean isHardwareAcc = prefs.getBoolean("switchWebRTCHardwareAcc", false);
        if (isHardwareAcc) {
            hardwareAccSwitch.setChecked(true);
        } else {
            hardwareAccSwitch.setChecked(false);
        }
        hardwareAccSwitch.setOnCheckedChangeListener(new CodecSwitchLabelListener(this, 2));
        if (hardwareAccSwitch.isChecked()) {
            hardwareAccSwitch.setText("Hardware compression");
        } else {
            hardwareAccSwitch.setText("Software compression");
        }

        dialog.show();
    }
}
