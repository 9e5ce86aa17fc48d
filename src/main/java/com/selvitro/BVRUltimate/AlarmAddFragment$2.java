package com.selvitro.BVRUltimate;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.selvitro.BVRUltimate.webrtccall.BabyPreferencesMotionAlertDialog;
import com.google.android.material.button.MaterialButton;

/**
 * Spinner listener shared by two screens. The constructor used fixes the mode, and val$buttonSave
 * must hold the matching type for the casts below.
 */
public final class AlarmAddFragment$2 implements AdapterView.OnItemSelectedListener {
    // 0: alarm mode spinner updating the save button, 1: motion alert dialog detection mode
    public final int $r8$classId;
    public final Object val$buttonSave;
    public final String[] val$paths;

    public AlarmAddFragment$2(BabyPreferencesMotionAlertDialog dialog, String[] strings) {
        this.$r8$classId = 1;
        this.val$buttonSave = dialog;
        this.val$paths = strings;
    }

    public AlarmAddFragment$2(String[] strings, MaterialButton material) {
        this.$r8$classId = 0;
        this.val$paths = strings;
        this.val$buttonSave = material;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        switch (this.$r8$classId) {
            case 0: {
                String str = this.val$paths[i];
                ((MaterialButton) this.val$buttonSave).setText("Set " + str);
                return;
            }
            default: {
                // Stores the chosen label text, not its position, and apply() writes it
                // asynchronously.
                String str = this.val$paths[i];
                ((SharedPreferences) ((BabyPreferencesMotionAlertDialog) this.val$buttonSave).mSharedPreferences).edit()
                        .putString("listOpenCVDetectionMode7", str).apply();
                return;
            }
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
        switch (this.$r8$classId) {
            case 0:
                ((MaterialButton) this.val$buttonSave).setText("Set Recording");
                return;
            // The motion dialog leaves its stored mode unchanged when nothing is selected.
            default:
                return;
        }
    }
}
