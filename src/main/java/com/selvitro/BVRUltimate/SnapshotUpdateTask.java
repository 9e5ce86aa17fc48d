package com.selvitro.BVRUltimate;

import android.util.Log;
import android.widget.TextView;

import com.selvitro.BVRUltimate.Interfaces.MainServiceTimeStampEnum$MainServiceState;

import unnamed.FileLock;
import unnamed.RecordingInfo;

/**
 * Polls the bound service once a second and mirrors its state on CameraSnapshotFragment's
 * buttons. With CameraX, state 40 (snapshot session) shows "Stop" on the big button, and 10 or 5
 * shows the start text.
 */
public final class SnapshotUpdateTask implements Runnable {
    public final CameraSnapshotFragment fragment;

    public SnapshotUpdateTask(CameraSnapshotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CameraSnapshotFragment cameraSnapshotFragment = this.fragment;
        if (cameraSnapshotFragment.act == null) {
            cameraSnapshotFragment.act = cameraSnapshotFragment.getActivity();
        }
        if (cameraSnapshotFragment.act != null) {
            if (cameraSnapshotFragment.cameraX) {
                RecordingInfo cameraXTimestamp = new RecordingInfo("", CameraXService.STATE_IDLE);
                if (cameraSnapshotFragment.mShouldUnbind.get() && cameraSnapshotFragment.mBoundCameraXService != null) {
                    cameraXTimestamp = cameraSnapshotFragment.mBoundCameraXService.getTimestamp();
                }
                try {
                    cameraSnapshotFragment.btnSnapshotCamera.setEnabled(true);
                    if (CameraXService.IS_ACTIVITY_RUNNING) {
                        int state = cameraXTimestamp.state;
                        if (state == CameraXService.STATE_SNAPSHOT) {
                            TextView button = cameraSnapshotFragment.btnSnapshotCamera;
                            if (button != null) {
                                button.setText("Stop");
                            }
                        } else if (state == CameraXService.STATE_PREVIEW || state == CameraXService.STATE_IDLE) {
                            TextView button = cameraSnapshotFragment.btnSnapshotCamera;
                            String start = cameraSnapshotFragment.getResources().getString(R.string.camera_fragment_record_start);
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
                if (cameraSnapshotFragment.mShouldUnbind.get() && cameraSnapshotFragment.mBoundService != null) {
                    timestamp = cameraSnapshotFragment.mBoundService.getTimestamp();
                }
                cameraSnapshotFragment.updateGUI(timestamp);
            }
        }
        // This reschedules every 1000 ms.
        cameraSnapshotFragment.handler.postDelayed(this, 1000L);
    }
}
