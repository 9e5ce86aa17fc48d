/*
 * Handles a click in one of the preview menu's single-choice dialogs: it maps the clicked label
 * back to a camera mode constant, stores it in the fragment's preferences and calls
 * SetCameraChars(true) so the repeating request restarts with the new mode. The clicked position
 * indexes the label list the fragment built just before showing that dialog, and the matching
 * relies on both sides sorting the same supported-mode array. The type number comes from
 * onOptionsItemSelected.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;

import unnamed.Camera2ApiManager;

import java.util.Arrays;

// Stores the mode picked in the preview menu dialogs: 0 color effect, 1 scene mode, other white balance
public final class PreviewModeDialogListener implements DialogInterface.OnClickListener {
    public final int dialogType;
    public final PreviewCamera2Fragment fragment;

    public PreviewModeDialogListener(PreviewCamera2Fragment previewCamera2Fragment, int i) {
        this.dialogType = i;
        this.fragment = previewCamera2Fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.dialogType) {
            case 0: {
                // The label is matched against the sorted supported effects; if no name matches, 0
                // is stored, and if several modes share a name, the last match wins.
                String selectedLabel = (String) fragment.supported_ColorMode_entries.get(i);
                int[] supportedModes = fragment.characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_EFFECTS);
                Arrays.sort(supportedModes);
                int selectedMode = 0;
                for (int mode : supportedModes) {
                    if (Camera2ApiManager.getColorEffectName(mode).equals(selectedLabel)) {
                        selectedMode = mode;
                    }
                }
                fragment.mSharedPreferences.edit().putInt("ColorEffectCamera2", selectedMode).apply();
                fragment.SetCameraChars(true);
                try {
                    // Dismisses only while the dialog is showing and the activity is not
                    // finishing; the check casts mContext to Activity, and any failure is only
                    // logged.
                    if (fragment.mContext != null && dialogInterface != null && ((Dialog) dialogInterface).isShowing() && !((Activity) fragment.mContext).isFinishing()) {
                        dialogInterface.dismiss();
                    }
                } catch (Exception e) {
                    Log.e(fragment.TAG, e.toString());
                }
                return;
            }
            case 1: {
                String tag = fragment.TAG;
                String selectedLabel = (String) fragment.supported_SceneMode_entries.get(i);
                int[] supportedModes = fragment.characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES);
                Arrays.sort(supportedModes);
                // The DISABLED label the fragment adds when the camera does not list that mode
                // matches no supported mode, so it falls through to 0, which is
                // CONTROL_SCENE_MODE_DISABLED.
                int selectedMode = 0;
                for (int mode : supportedModes) {
                    if (Camera2ApiManager.getSceneModeName(mode).equals(selectedLabel)) {
                        selectedMode = mode;
                    }
                }
                Log.e(tag, "SceneModeCamera2 :" + Camera2ApiManager.getSceneModeName(selectedMode) + " val " + selectedMode);
                // SharedPreferences updates its in-memory value at once for both commit and apply,
                // so SetCameraChars below reads the new mode in every case.
                fragment.mSharedPreferences.edit().putInt("SceneModeCamera2", selectedMode).commit();
                fragment.SetCameraChars(true);
                try {
                    if (fragment.mContext != null && dialogInterface != null && ((Dialog) dialogInterface).isShowing() && !((Activity) fragment.mContext).isFinishing()) {
                        dialogInterface.dismiss();
                    }
                } catch (Exception e) {
                    Log.e(tag, e.toString());
                }
                return;
            }
            default: {
                String tag = fragment.TAG;
                String selectedLabel = (String) fragment.supported_WhiteBalanceMode_entries.get(i);
                int[] supportedModes = fragment.characteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
                Arrays.sort(supportedModes);
                // If no supported mode has this label, 0 is stored as the white balance mode.
                int selectedMode = 0;
                for (int mode : supportedModes) {
                    if (Camera2ApiManager.getWhiteBalanceName(mode).equals(selectedLabel)) {
                        Log.e(tag, "WhiteB:New Value Label:" + selectedLabel);
                        selectedMode = mode;
                    }
                }
                Log.e(tag, "WhiteB:New Value:" + selectedMode);
                fragment.mSharedPreferences.edit().putInt("WBModeCamera2", selectedMode).apply();
                fragment.SetCameraChars(true);
                try {
                    if (fragment.mContext != null && dialogInterface != null && ((Dialog) dialogInterface).isShowing() && !((Activity) fragment.mContext).isFinishing()) {
                        dialogInterface.dismiss();
                    }
                } catch (Exception e) {
                    Log.e(tag, e.toString());
                }
                return;
            }
        }
    }
}
