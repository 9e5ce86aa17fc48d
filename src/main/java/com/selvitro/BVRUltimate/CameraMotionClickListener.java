/*
 * Routes clicks on the motion detection screen by an id fixed at construction. Ids 0 and 1 save
 * the checked state of the noise and 360 switches under their preference keys. Any other id passes
 * the click to the fragment's big-button handler.
 */
package com.selvitro.BVRUltimate;

import android.view.View;

public final class CameraMotionClickListener implements View.OnClickListener {
    public final int classId;
    public final CameraMotionDetectionFragment owner;

    public CameraMotionClickListener(CameraMotionDetectionFragment fragment, int i) {
        this.classId = i;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.classId) {
            case 0: {
                CameraMotionDetectionFragment fragment = this.owner;
                // commit writes synchronously, so onStart, which reads the same key to restore the
                // switch, sees the saved value.
                fragment.mSharedPreferences.edit().putBoolean("chkaudiodetectionenabled", fragment.swNoiseDetection.isChecked()).commit();
                return;
            }
            case 1: {
                CameraMotionDetectionFragment fragment = this.owner;
                fragment.mSharedPreferences.edit().putBoolean("chk360detectionenabled", fragment.sw360Detection.isChecked()).commit();
                return;
            }
            default:
                CameraMotionDetectionFragment.onMotionDetectionButtonClick(this.owner);
                return;
        }
    }
}
