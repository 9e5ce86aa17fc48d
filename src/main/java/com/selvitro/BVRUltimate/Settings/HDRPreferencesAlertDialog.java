/*
 * Builds a modal dialog with two switches and three spinners (video codec, audio codec, audio
 * bitrate), filled from the default SharedPreferences. On OK it writes the spinner positions and
 * switch states back. showDialog assigns mSharedPreferences, the spinners and the two used
 * switches that SavePrefences reads, so saving only works after the dialog has been built. The OK
 * button is the only caller of SavePrefences. Spinner values are stored as list positions, not
 * labels, so reordering an option list changes what a saved number means.
 */
package com.selvitro.BVRUltimate.Settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.preference.PreferenceManager;

import com.selvitro.BVRUltimate.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.List;

public class HDRPreferencesAlertDialog {


    private SharedPreferences mSharedPreferences;
    String TAG="BVRUltimateTAG";
    SwitchMaterial switchAudioNoProcessing;
    SwitchMaterial switchVideoCodec;
    SwitchMaterial switchAudioBitrate;
    SwitchMaterial switchAudioCodec;
    SwitchMaterial switchAudioLevelControl;
    /**
     * The selected position of each spinner is saved as an int under its own key.
     */
    AppCompatSpinner spin1,spin2,spin3;

    /**
     * Writes the keys that showDialog reads back: three spinner positions and two booleans.
     */
    private void SavePrefences() {

        SharedPreferences.Editor shareProfilePrefsEditor=mSharedPreferences.edit();

        shareProfilePrefsEditor.putInt("SpinnerWebRTCVideoCodec",spin1.getSelectedItemPosition());
        shareProfilePrefsEditor.putInt("SpinnerWebRTCAudioCodec",spin2.getSelectedItemPosition());
        shareProfilePrefsEditor.putInt("SpinnerWebRTCAudioBitRate",spin3.getSelectedItemPosition());

        // Both branches store the switch's checked state as it stands.
        if (switchAudioNoProcessing.isChecked())
            shareProfilePrefsEditor.putBoolean("SwitchWebRTCNoAudioProcessing",true);
        else
            shareProfilePrefsEditor.putBoolean("SwitchWebRTCNoAudioProcessing",false);


        if (switchAudioLevelControl.isChecked())
            shareProfilePrefsEditor.putBoolean("SwitchWebRTCEnableLevelControl",true);
        else
            shareProfilePrefsEditor.putBoolean("SwitchWebRTCEnableLevelControl",false);

        // commit writes synchronously, so the next showDialog reads the saved values.
        shareProfilePrefsEditor.commit();

    }

    public void showDialog(Activity activity, String msg){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches do not close the dialog; only the two buttons do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_custom_baby_codec);
        // A transparent window background lets the custom layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView text = (TextView) dialog.findViewById(R.id.txt_file_path);
        text.setText(msg);

        Button cancelDialogButton = (Button) dialog.findViewById(R.id.btn_cancel);
        cancelDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without saving, so any changes made in the dialog are dropped.
                dialog.dismiss();
            }
        });
        Button okButton = (Button) dialog.findViewById(R.id.btn_okay);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Preferences are saved before the dialog closes.
                SavePrefences();
                dialog.cancel();
            }
        });

        // This must be set before the reads below and before OK can call SavePrefences.
        mSharedPreferences= PreferenceManager.getDefaultSharedPreferences(activity);

        switchAudioNoProcessing = (SwitchMaterial) dialog.findViewById(R.id.switch4);
        switchAudioLevelControl = (SwitchMaterial) dialog.findViewById(R.id.switch5);

        // Positions are 0 Default, 1 OPUS, 2 VP8, 3 VP9, 4 H264; for example, VP9 is stored as 3.
        spin1 =(AppCompatSpinner)dialog.findViewById(R.id.switch1);
        List<String> options1 = new ArrayList<>();
            options1.add("Default");
            options1.add("OPUS");
            options1.add("VP8");
            options1.add("VP9");
            options1.add("H264");
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, options1);
        spin1.setAdapter(adapter1);
        int spinner1Value=mSharedPreferences.getInt("SpinnerWebRTCVideoCodec",0);
        // The stored position is applied as is, so it must be within 0 to 4 for this list.
        spin1.setSelection(spinner1Value);
        // The spinner is locked, so saving writes back the same position that was loaded.
        spin1.setEnabled(false);
        spin1.setClickable(false);

        spin2 =(AppCompatSpinner)dialog.findViewById(R.id.switch2);
        List<String> options2 = new ArrayList<>();
        options2.add("Default");
        options2.add("OPUS");
        options2.add("ISAC");
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, options2);
        spin2.setAdapter(adapter2);
        int spinner2Value=mSharedPreferences.getInt("SpinnerWebRTCAudioCodec",0);
        // The valid positions here are 0 to 2 (Default, OPUS, ISAC).
        spin2.setSelection(spinner2Value);

        // This spinner is also locked, so its saved value never changes through this dialog.
        spin2.setEnabled(false);
        spin2.setClickable(false);


        // Positions run from 0 Default up to 5 for 256 kbps; for example, 64 kbps is stored as 3.
        // This spinner stays enabled, so the user can change it.
        spin3 =(AppCompatSpinner)dialog.findViewById(R.id.switch3);
        List<String> options3 = new ArrayList<>();
        options3.add("Default");
        options3.add("24 kbps");
        options3.add("48 kbps");
        options3.add("64 kbps");
        options3.add("128 kbps");
        options3.add("256 kbps");
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, options3);
        spin3.setAdapter(adapter3);
        int spinner3Value=mSharedPreferences.getInt("SpinnerWebRTCAudioBitRate",0);
        spin3.setSelection(spinner3Value);

        // The default is false, so with no stored value the switch is off and reads "Allow audio
        // processing".
        boolean AudioNoProcessing=mSharedPreferences.getBoolean("SwitchWebRTCNoAudioProcessing",false);
        if (AudioNoProcessing)
        {
            switchAudioNoProcessing.setChecked(true);
            switchAudioNoProcessing.setText("cancel audio processing");
        }
        else
        {
            switchAudioNoProcessing.setChecked(false);
            switchAudioNoProcessing.setText("Allow audio processing");
        }

                // The label was set by hand above because this listener is attached only after the
                // initial setChecked; from here on, it keeps the label in step with each toggle.
                switchAudioNoProcessing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked)
                            switchAudioNoProcessing.setText("cancel audio processing");
                        else
                            switchAudioNoProcessing.setText("Allow audio processing");
                    }
                });


        // The default is false, so the level-control switch starts off when nothing is stored.
        boolean EnableLevelControl=mSharedPreferences.getBoolean("SwitchWebRTCEnableLevelControl",false);
        if (EnableLevelControl)
        {
            switchAudioLevelControl.setChecked(true);
        }
        else {
            switchAudioLevelControl.setChecked(false);
        }


        // This listener is attached after setChecked, so it does not set the first label; the
        // lines below do that.
        switchAudioLevelControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked)
                    switchAudioLevelControl.setText("Audio level control:enabled");
                else
                    switchAudioLevelControl.setText("Audio level control:disabled");
            }
        });


        // The initial label is taken from the switch's actual checked state.
        EnableLevelControl=switchAudioLevelControl.isChecked();
        if (EnableLevelControl)
            switchAudioLevelControl.setText("Audio level control:enabled");
        else
            switchAudioLevelControl.setText("Audio level control:disabled");

        // The dialog is shown only after every widget has been filled.
        dialog.show();

    }
}
