package com.selvitro.BVRUltimate.webrtccall;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.selvitro.BVRUltimate.CameraX.opengl.GlContext;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * One listener class for three switches, selected by classId. Each case reads its switch from a
 * GlContext field, mEglContext, mEglConfig or mCurrentSurface. That field must hold a
 * SwitchMaterial or the cast throws.
 */
public final class BabyPreferencesCodecAlertDialog$3 implements CompoundButton.OnCheckedChangeListener {
    public final int classId;
    public final GlContext glContext;

    public BabyPreferencesCodecAlertDialog$3(GlContext glContext2, int i) {
        this.classId = i;
        this.glContext = glContext2;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.classId) {
            case 0:
                TextView switchMaterial = (SwitchMaterial) this.glContext.mEglContext;
                if (z) {
                    switchMaterial.setText("cancel audio processing");
                    return;
                } else {
                    switchMaterial.setText("Allow audio processing");
                    return;
                }
            case 1:
                // Here the checked state reads "disabled", the opposite sense of case 0.
                TextView switchMaterial2 = (SwitchMaterial) this.glContext.mEglConfig;
                if (z) {
                    switchMaterial2.setText("Audio level control:disabled");
                    return;
                } else {
                    switchMaterial2.setText("Audio level control:enabled");
                    return;
                }
            // Every classId other than 0 and 1 falls through to the compression switch.
            default:
                TextView switchMaterial3 = (SwitchMaterial) this.glContext.mCurrentSurface;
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
