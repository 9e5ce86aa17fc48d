/*
 * Rewrites a codec dialog switch's label to match its new checked state. It saves nothing and
 * ignores the CompoundButton argument, using the dialog's field for the switch instead.
 */
package com.selvitro.BVRUltimate.webrtccall;

import android.widget.CompoundButton;
import android.widget.TextView;

import unnamed.CodecSettingsDialog;

/**
 * One listener class for the codec dialog's three switches, selected by classId: 0 audio
 * processing, 1 audio level control, any other value compression.
 */
public final class CodecSwitchLabelListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * This is fixed at construction. 0 and 1 pick their switches, and every other value, negatives
     * included, falls to the compression switch.
     */
    public final int classId;
    public final CodecSettingsDialog dialog;

    public CodecSwitchLabelListener(CodecSettingsDialog settingsDialog, int classId) {
        this.classId = classId;
        this.dialog = settingsDialog;
    }

    /**
     * For ids 0 and 1, checked is worded as turning the feature off ("cancel audio processing",
     * "disabled"). For compression, checked means hardware and unchecked means software.
     */
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.classId) {
            case 0:
                TextView processingSwitch = this.dialog.audioProcessingSwitch;
                if (isChecked) {
                    processingSwitch.setText("cancel audio processing");
                    return;
                } else {
                    processingSwitch.setText("Allow audio processing");
                    return;
                }
            case 1:
                TextView levelControlSwitch = this.dialog.levelControlSwitch;
                if (isChecked) {
                    levelControlSwitch.setText("Audio level control:disabled");
                    return;
                } else {
                    levelControlSwitch.setText("Audio level control:enabled");
                    return;
                }
            default:
                TextView compressionSwitch = this.dialog.hardwareAccSwitch;
                if (isChecked) {
                    compressionSwitch.setText("Hardware compression");
                    return;
                } else {
                    compressionSwitch.setText("Software compression");
                    return;
                }
        }
    }
}
