/*
 * Loads the motion, snapshot and detection-mode settings from the default SharedPreferences into a
 * non-cancelable dialog and shows it. Switch listeners are attached before stored values are
 * applied, so restoring the webcam and phone flags already runs MotionSourceSwitchListener, which
 * writes them back. The OK button hands this object to MotionDialogOkClickListener, and the cancel
 * button only dismisses. The detection-mode spinner is locked unless one of the two Is_Ex flags is
 * set.
 */
package com.selvitro.BVRUltimate.webrtccall;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.selvitro.BVRUltimate.ModeSelectListener;
import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.Editor.MotionDialogOkClickListener;
import com.selvitro.BVRUltimate.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;

/**
 * Builds and shows the motion and snapshot preferences dialog. The fields are typed Object and
 * cast at each use. MotionSourceSwitchListener reads mSharedPreferences and the two motion
 * switches from here.
 */
public final class BabyPreferencesMotionAlertDialog {
    /**
     * This is assigned in showDialog before any listener is attached, because
     * MotionSourceSwitchListener casts and reads it as soon as a restored switch fires.
     */
    public Object mSharedPreferences;
    public Object spin1;
    public Object spinSnapTimeout;
    public Object switchMotionPhone;
    public Object switchMotionSaveToLocal;
    public Object switchMotionSoundAlarm;
    public Object switchMotionWebcam;
    public Object switchRemoteMotionSaveToLocal;
    public Object switchSnap;

    public void showDialog(FragmentActivity activity) {
        final Dialog dialog = new Dialog(activity);
        // This must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel off, Back and outside taps do nothing, so only the two buttons close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_custom_baby_motion);
        // The transparent window lets only the layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((TextView) dialog.findViewById(R.id.txt_file_path)).setText("Motion and Images");
        ((Button) dialog.findViewById(R.id.btn_cancel)).setOnClickListener(new DialogCloseClickListener(dialog, 1));
        ((Button) dialog.findViewById(R.id.btn_okay)).setOnClickListener(new MotionDialogOkClickListener(this, dialog, 2));

        this.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

        this.switchSnap = (SwitchMaterial) dialog.findViewById(R.id.switchsnap);
        this.switchMotionPhone = (SwitchMaterial) dialog.findViewById(R.id.switch1);
        this.switchMotionWebcam = (SwitchMaterial) dialog.findViewById(R.id.switch2);
        this.switchMotionSaveToLocal = (SwitchMaterial) dialog.findViewById(R.id.switch3);
        this.switchRemoteMotionSaveToLocal = (SwitchMaterial) dialog.findViewById(R.id.switch4);
        this.switchMotionSoundAlarm = (SwitchMaterial) dialog.findViewById(R.id.switch6);

        ((SwitchMaterial) this.switchMotionWebcam).setOnCheckedChangeListener(new MotionSourceSwitchListener(this, 0));
        ((SwitchMaterial) this.switchMotionPhone).setOnCheckedChangeListener(new MotionSourceSwitchListener(this, 1));

        // Snapshot and the two motion sources are only ever switched on here. A false or missing
        // value leaves the layout's initial state.
        if (((SharedPreferences) this.mSharedPreferences).getBoolean("SwitchWebRTCSnapshot2", false)) {
            ((SwitchMaterial) this.switchSnap).setChecked(true);
        }
        // If both motion flags are stored true, the phone switch is set last. Its listener
        // unchecks the webcam switch, which writes SwitchWebRTCMotionWebcam back as false, so
        // phone wins.
        if (((SharedPreferences) this.mSharedPreferences).getBoolean("SwitchWebRTCMotionWebcam", false)) {
            ((SwitchMaterial) this.switchMotionWebcam).setChecked(true);
        }
        if (((SharedPreferences) this.mSharedPreferences).getBoolean("SwitchWebRTCMotionPhone", false)) {
            ((SwitchMaterial) this.switchMotionPhone).setChecked(true);
        }

        // Both local-save switches default to true when their key is absent, unlike the other
        // switches, which default to false.
        boolean saveToLocal = ((SharedPreferences) this.mSharedPreferences).getBoolean("SwitchWebRTCMotionSaveToLocal", true);
        SwitchCompat saveToLocalSwitch = (SwitchMaterial) this.switchMotionSaveToLocal;
        if (saveToLocal) {
            saveToLocalSwitch.setChecked(true);
        } else {
            saveToLocalSwitch.setChecked(false);
        }

        boolean remoteSaveToLocal = ((SharedPreferences) this.mSharedPreferences).getBoolean("SwitchWebRTCRemoteMotionSaveToLocal", true);
        SwitchCompat remoteSaveToLocalSwitch = (SwitchMaterial) this.switchRemoteMotionSaveToLocal;
        if (remoteSaveToLocal) {
            remoteSaveToLocalSwitch.setChecked(true);
        } else {
            remoteSaveToLocalSwitch.setChecked(false);
        }

        boolean soundAlarm = ((SharedPreferences) this.mSharedPreferences).getBoolean("SwitchWebRTCMotionSoundAlarm", false);
        SwitchCompat soundAlarmSwitch = (SwitchMaterial) this.switchMotionSoundAlarm;
        if (soundAlarm) {
            soundAlarmSwitch.setChecked(true);
        } else {
            soundAlarmSwitch.setChecked(false);
        }

        this.spin1 = (AppCompatSpinner) dialog.findViewById(R.id.switch5);
        // The adapter is built from the application context in BVRApplication.context, not from
        // the activity passed in.
        Context context = BVRApplication.context;
        String[] modeOptions = context.getResources().getStringArray(R.array.listOpenCVDetectionModeOptions);
        // The two arrays are read as parallel lists: position i shows modeOptions[i] and stands
        // for modeValues[i].
        String[] modeValues = context.getResources().getStringArray(R.array.listOpenCVDetectionModeValues);

        final ArrayAdapter modeAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, modeOptions);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((AppCompatSpinner) this.spin1).setAdapter(modeAdapter);

        String storedMode = ((SharedPreferences) this.mSharedPreferences).getString("listOpenCVDetectionMode7", "21");
        int i = 0;
        // This is a linear search for the stored mode, which is "21" when unset; with no match the
        // index falls back to 0. With values "20", "21", "22" and nothing stored, position 1 is
        // selected.
        while (true) {
            if (i >= modeValues.length) {
                i = 0;
                break;
            } else if (modeValues[i].equals(storedMode)) {
                break;
            } else {
                i++;
            }
        }
        ((AppCompatSpinner) this.spin1).setSelection(i);
        ((AppCompatSpinner) this.spin1).setOnItemSelectedListener(new ModeSelectListener(this,modeValues));

        this.spinSnapTimeout = (AppCompatSpinner) dialog.findViewById(R.id.spinSnap);
        // The stored timeout is a list position kept as a string, not a duration: "0" selects "1
        // second" and "3" selects "15 seconds". Reordering these entries changes what saved values
        // mean. A non-numeric stored value makes Integer.parseInt throw before the dialog is
        // shown.
        final ArrayList snapTimeouts = new ArrayList();
        snapTimeouts.add("1 second");
        snapTimeouts.add("2 seconds");
        snapTimeouts.add("5 seconds");
        snapTimeouts.add("15 seconds");
        snapTimeouts.add("1 minute");

        final ArrayAdapter snapTimeoutAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, snapTimeouts);
        ((AppCompatSpinner) this.spinSnapTimeout).setAdapter(snapTimeoutAdapter);
        ((AppCompatSpinner) this.spinSnapTimeout).setSelection(Integer.parseInt(((SharedPreferences) this.mSharedPreferences).getString("listWebRTCSnapTimeout", "0")));

        // The mode spinner still shows its stored selection but cannot be changed unless Is_ExSUB
        // or Is_ExPrime is true.
        boolean z4 = ((SharedPreferences) this.mSharedPreferences).getBoolean("Is_ExSUB", false);
        boolean z5 = ((SharedPreferences) this.mSharedPreferences).getBoolean("Is_ExPrime", false);
        if (!z5 && !z4) {
            ((AppCompatSpinner) this.spin1).setEnabled(false);
        }

        // The dialog is shown only after every view is populated and every listener attached.
        dialog.show();
    }
}
