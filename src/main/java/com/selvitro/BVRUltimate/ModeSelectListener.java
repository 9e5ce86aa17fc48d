/*
 * Turns a spinner selection into a label from labels and applies it to the target chosen at
 * construction. In mode 0 it sets a MaterialButton's text to "Set " plus the label, and shows "Set
 * Recording" when nothing is selected. In mode 1 it stores the label text under
 * "listOpenCVDetectionMode7" in the dialog's preferences, and does nothing when nothing is
 * selected.
 */
package com.selvitro.BVRUltimate;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.selvitro.BVRUltimate.webrtccall.BabyPreferencesMotionAlertDialog;
import com.google.android.material.button.MaterialButton;

/**
 * Spinner listener shared by two screens. The constructor used fixes the mode, and target
 * must hold the matching type for the casts below.
 */
public final class ModeSelectListener implements AdapterView.OnItemSelectedListener {
    // 0: alarm mode spinner updating the save button, 1: motion alert dialog detection mode
    public final int mode;
    /**
     * The target is cast by mode at selection time, so a wrong type fails only when an item is
     * picked.
     */
    public final Object target;
    /**
     * Indexed by spinner position, so the array must have at least as many entries as the adapter.
     */
    public final String[] labels;

    public ModeSelectListener(BabyPreferencesMotionAlertDialog dialog, String[] strings) {
        this.mode = 1;
        this.target = dialog;
        this.labels = strings;
    }

    public ModeSelectListener(String[] strings, MaterialButton material) {
        this.mode = 0;
        this.labels = strings;
        this.target = material;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (this.mode) {
            case 0: {
                String label = this.labels[position];
                ((MaterialButton) this.target).setText("Set " + label);
                return;
            }
            default: {
                String label = this.labels[position];
                ((SharedPreferences) ((BabyPreferencesMotionAlertDialog) this.target).mSharedPreferences).edit()
                        .putString("listOpenCVDetectionMode7", label).apply();
                return;
            }
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
        switch (this.mode) {
            case 0:
                ((MaterialButton) this.target).setText("Set Recording");
                return;
            // Mode 1 leaves the stored preference unchanged.
            default:
                return;
        }
    }
}
