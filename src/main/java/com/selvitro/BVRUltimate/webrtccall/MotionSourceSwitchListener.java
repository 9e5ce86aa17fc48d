/*
 * Keeps the webcam and phone motion-detection switches mutually exclusive and passes each new
 * state to SharedSteps.putPreference under its key. Id 0 handles the webcam switch, and any other
 * id handles the phone switch.
 */
package com.selvitro.BVRUltimate.webrtccall;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import unnamed.SharedSteps;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class MotionSourceSwitchListener implements CompoundButton.OnCheckedChangeListener  {
    public final int classId;
    public final BabyPreferencesMotionAlertDialog motionDialog;

    public MotionSourceSwitchListener(BabyPreferencesMotionAlertDialog motionDialog, int classId) {
        this.classId = classId;
        this.motionDialog = motionDialog;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.classId) {
            case 0:
                // Checking the webcam unchecks the phone switch first. Its listener then writes
                // SwitchWebRTCMotionPhone as false before this one writes the webcam as true.
                // Unchecking leaves the other switch alone.
                if (isChecked) {
                    ((SwitchMaterial) this.motionDialog.switchMotionPhone).setChecked(false);
                }
                SharedSteps.putPreference((SharedPreferences) this.motionDialog.mSharedPreferences, "SwitchWebRTCMotionWebcam", isChecked);
                return;
            default:
                if (isChecked) {
                    ((SwitchMaterial) this.motionDialog.switchMotionWebcam).setChecked(false);
                }
                SharedSteps.putPreference((SharedPreferences) this.motionDialog.mSharedPreferences, "SwitchWebRTCMotionPhone", isChecked);
                return;
        }
    }
}
