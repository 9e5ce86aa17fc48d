package com.selvitro.BVRUltimate.webrtccall;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import unnamed.x4$$ExternalSyntheticBackport1;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Keeps the phone and webcam motion switches mutually exclusive and stores each one's state.
 * classId 0 is the webcam switch; any other value is the phone switch.
 */
public final class BabyPreferencesMotionAlertDialog$3 implements CompoundButton.OnCheckedChangeListener  {
    public final int classId;
    public final BabyPreferencesMotionAlertDialog motionDialog;

    public BabyPreferencesMotionAlertDialog$3(BabyPreferencesMotionAlertDialog babyPreferencesMotionAlertDialog, int i) {
        this.classId = i;
        this.motionDialog = babyPreferencesMotionAlertDialog;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.classId) {
            case 0:
                BabyPreferencesMotionAlertDialog babyPreferencesMotionAlertDialog = this.motionDialog;
                // Only a check turns the other switch off. The other switch's listener then stores
                // false and does not turn this one back off, so there is no loop.
                if (z) {
                    ((SwitchMaterial) babyPreferencesMotionAlertDialog.switchMotionPhone).setChecked(false);
                }
                // This runs on every change, including changes made with setChecked when the
                // dialog restores its state.
                x4$$ExternalSyntheticBackport1.m((SharedPreferences) babyPreferencesMotionAlertDialog.mSharedPreferences, "SwitchWebRTCMotionWebcam", z);
                return;
            default:
                BabyPreferencesMotionAlertDialog babyPreferencesMotionAlertDialog2 = this.motionDialog;
                if (z) {
                    ((SwitchMaterial) babyPreferencesMotionAlertDialog2.switchMotionWebcam).setChecked(false);
                }
                x4$$ExternalSyntheticBackport1.m((SharedPreferences) babyPreferencesMotionAlertDialog2.mSharedPreferences, "SwitchWebRTCMotionPhone", z);
                return;
        }
    }
}
