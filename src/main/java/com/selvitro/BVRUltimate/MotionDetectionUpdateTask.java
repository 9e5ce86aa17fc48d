package com.selvitro.BVRUltimate;

import android.util.Log;
import android.widget.TextView;

import com.selvitro.BVRUltimate.Interfaces.MainServiceTimeStampEnum$MainServiceState;

import unnamed.FileLock;
import unnamed.RecordingInfo;

/**
 * Polls the bound service once a second and mirrors its state on CameraMotionDetectionFragment's
 * buttons. With CameraX, state 50 (motion detection) shows "Stop" on the big button, and 10 or 5
 * shows the start text.
 */
public final class MotionDetectionUpdateTask implements Runnable {
    public final CameraMotionDetectionFragment fragment;

    public MotionDetectionUpdateTask(CameraMotionDetectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CameraMotionDetectionFragment cameraMotionDetectionFragment = this.fragment;
        if (cameraMotionDetectionFragment.act == null) {
            cameraMotionDetectionFragment.act = cameraMotionDetectionFragment.getActivity();
        }
        if (cameraMotionDetectionFragment.act != null) {
            if (cameraMotionDetectionFragment.cameraX) {
                RecordingInfo cameraXTimestamp = new RecordingInfo("", CameraXService.STATE_IDLE);
                if (cameraMotionDetectionFragment.mShouldUnbind.get() && cameraMotionDetectionFragment.mBoundCameraXService != null) {
                    cameraXTimestamp = cameraMotionDetectionFragment.mBoundCameraXService.getTimestamp();
                }
                try {
                    cameraMotionDetectionFragment.btnMotionDetectionCamera.setEnabled(true);
                    if (CameraXService.IS_ACTIVITY_RUNNING) {
                        int state = cameraXTimestamp.state;
                        if (state == CameraXService.STATE_MOTION) {
                            TextView button = cameraMotionDetectionFragment.btnMotionDetectionCamera;
                            if (button != null) {
                                button.setText("Stop");
                            }
                        } else if (state == CameraXService.STATE_PREVIEW || state == CameraXService.STATE_IDLE) {
                            TextView button = cameraMotionDetectionFragment.btnMotionDetectionCamera;
                            String start = cameraMotionDetectionFragment.getResources().getString(R.string.camera_fragment_record_start);
                            if (button != null && !start.contentEquals(button.getText())) {
                                button.setText(start);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            } else {
                FileLock timestamp = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
                if (cameraMotionDetectionFragment.mShouldUnbind.get() && cameraMotionDetectionFragment.mBoundService != null) {
                    timestamp = cameraMotionDetectionFragment.mBoundService.getTimestamp();
                }
                cameraMotionDetectionFragment.UpdateGUI(timestamp);
            }
        }
        // This reschedules every 1000 ms.
        cameraMotionDetectionFragment.handler.postDelayed(this, 1000L);
    }
}
