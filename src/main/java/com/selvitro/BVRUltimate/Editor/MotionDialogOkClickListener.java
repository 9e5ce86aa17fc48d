package com.selvitro.BVRUltimate.Editor;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.selvitro.BVRUltimate.webrtccall.BabyPreferencesMotionAlertDialog;

/**
 * classId 2 is the OK button of the baby monitor's motion and snapshot dialog: it stores the
 * snapshot and save switches and the snapshot interval, then closes the dialog. The phone and
 * webcam switches and the detection mode are stored as they change.
 */
public final class MotionDialogOkClickListener implements View.OnClickListener {
    public final int classId;
    public final Object owner;
    public final Dialog dialog;

    public MotionDialogOkClickListener(Object obj, Dialog dialog, int i) {
        this.classId = i;
        this.owner = obj;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        BabyPreferencesMotionAlertDialog motionDialog = (BabyPreferencesMotionAlertDialog) this.owner;
        SharedPreferences.Editor e = ((SharedPreferences) motionDialog.mSharedPreferences).edit();
        e.putBoolean("SwitchWebRTCSnapshot2", ((SwitchMaterial) motionDialog.switchSnap).isChecked());
        e.putBoolean("SwitchWebRTCMotionSaveToLocal", ((SwitchMaterial) motionDialog.switchMotionSaveToLocal).isChecked());
        e.putBoolean("SwitchWebRTCRemoteMotionSaveToLocal", ((SwitchMaterial) motionDialog.switchRemoteMotionSaveToLocal).isChecked());
        e.putBoolean("SwitchWebRTCMotionSoundAlarm", ((SwitchMaterial) motionDialog.switchMotionSoundAlarm).isChecked());
        // The interval is stored as its position, which the dialog reads back with parseInt.
        e.putString("listWebRTCSnapTimeout", String.valueOf(((AppCompatSpinner) motionDialog.spinSnapTimeout).getSelectedItemPosition()));
        // commit() writes synchronously, so the values are stored before cancel() runs.
        e.commit();
        this.dialog.cancel();
    }
}
