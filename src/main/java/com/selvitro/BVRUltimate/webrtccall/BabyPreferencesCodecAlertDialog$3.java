package com.selvitro.BVRUltimate.webrtccall;

import android.widget.CompoundButton;
import android.widget.TextView;

import unnamed.CodecSettingsDialog;

/**
 * One listener class for the codec dialog's three switches, selected by classId: 0 audio
 * processing, 1 audio level control, any other value compression.
 */
public final class BabyPreferencesCodecAlertDialog$3 implements CompoundButton.OnCheckedChangeListener {
    public final int classId;
    public final CodecSettingsDialog glContext;

    public BabyPreferencesCodecAlertDialog$3(CodecSettingsDialog glContext2, int i) {
        this.classId = i;
        this.glContext = glContext2;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.classId) {
            case 0:
                TextView switchMaterial = this.glContext.audioProcessingSwitch;
                if (z) {
                    switchMaterial.setText("cancel audio processing");
                    return;
                } else {
                    switchMaterial.setText("Allow audio processing");
                    return;
                }
            case 1:
                // Here the checked state reads "disabled", the opposite sense of case 0.
                TextView switchMaterial2 = this.glContext.levelControlSwitch;
                if (z) {
                    switchMaterial2.setText("Audio level control:disabled");
                    return;
                } else {
                    switchMaterial2.setText("Audio level control:enabled");
                    return;
                }
            // Every classId other than 0 and 1 falls through to the compression switch.
            default:
                TextView switchMaterial3 = this.glContext.hardwareAccSwitch;
                if (z) {
                    switchMaterial3.setText("Hardware compression");
                    return;
                } else {
                    switchMaterial3.setText("Software compression");
                    return;
                }
        }
    }
}
