/*
 * Sends clicks from the fragment's record, flip, flip-step and capture buttons to the fragment,
 * its preferences or the bound service. The action is picked by the button index fixed at
 * construction. Record goes to CameraFilterFragment.toggleRecording. Every other action that
 * reaches the service first checks mBoundService for null, so before binding only the flip
 * preference changes.
 */
package com.selvitro.BVRUltimate;

import android.view.View;

import com.selvitro.shader.gl.VideoRenderer;

/**
 * A single listener class serves five buttons, chosen by button: 0 record, 1 flip, 2 plus, 3
 * minus, and any other value (4) capture.
 */
public final class CameraFilterButtonClickListener implements View.OnClickListener {
    public final int button;
    public final CameraFilterFragment fragment;

    public CameraFilterButtonClickListener(CameraFilterFragment fragment, int button) {
        this.button = button;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.button) {
            case 0:
                CameraFilterFragment.toggleRecording(this.fragment);
                return;
            case 1: {
                CameraFilterFragment fragment = this.fragment;
                // The new value comes from the stored preference rather than IsFlip180, so the
                // toggle follows what was last saved. It is then written back and pushed to the
                // renderer if one exists.
                fragment.IsFlip180 = !fragment.mSharedPreferences.getBoolean("chkFilterFlip180", false);
                fragment.mSharedPreferences.edit().putBoolean("chkFilterFlip180", fragment.IsFlip180).commit();
                if (fragment.mBoundService != null) {
                    VideoRenderer renderer = fragment.mBoundService.mVideoRenderer;
                    if (renderer != null) {
                        renderer.isFlip180 = fragment.IsFlip180;
                    }
                }
                return;
            }
            // The plus and minus buttons pass +1 and -1 to the same service call.
            case 2:
                if (this.fragment.mBoundService != null) {
                    this.fragment.mBoundService.CaptureFilterFlip180PlusInt(1);
                }
                return;
            case 3:
                if (this.fragment.mBoundService != null) {
                    this.fragment.mBoundService.CaptureFilterFlip180PlusInt(-1);
                }
                return;
            default: {
                CameraFilterFragment fragment = this.fragment;
                // Capture needs both a service reference and the bound flag. It first makes sure
                // the filter camera preference is on, then sets waitingForFrame on the renderer,
                // which is the only capture signal this listener sends.
                if (fragment.mBoundService != null && fragment.mShouldUnbind.get()) {
                    if (!fragment.mSharedPreferences.getBoolean("chkFilterCamera", false)) {
                        fragment.mSharedPreferences.edit().putBoolean("chkFilterCamera", true).commit();
                        fragment.ToastMeVeryShort("Switching to filter camera");
                    }
                    VideoRenderer renderer = fragment.mBoundService.mVideoRenderer;
                    if (renderer != null) {
                        renderer.waitingForFrame = true;
                    }
                }
                return;
            }
        }
    }
}
