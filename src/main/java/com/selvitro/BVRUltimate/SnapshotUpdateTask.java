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
                RecordingInfo timeStampLogCameraX3 = new RecordingInfo("", CameraXService.STATE_IDLE);
                if (cameraSnapshotFragment.mShouldUnbind.get() && cameraSnapshotFragment.mBoundCameraXService != null) {
                    timeStampLogCameraX3 = cameraSnapshotFragment.mBoundCameraXService.getTimestamp();
                }
                try {
                    cameraSnapshotFragment.btnSnapshotCamera.setEnabled(true);
                    if (CameraXService.IS_ACTIVITY_RUNNING) {
                        int state = timeStampLogCameraX3.state;
                        if (state == CameraXService.STATE_SNAPSHOT) {
                            TextView textView3 = cameraSnapshotFragment.btnSnapshotCamera;
                            if (textView3 != null) {
                                textView3.setText("Stop");
                            }
                        } else if (state == CameraXService.STATE_PREVIEW || state == CameraXService.STATE_IDLE) {
                            TextView textView3 = cameraSnapshotFragment.btnSnapshotCamera;
                            String start = cameraSnapshotFragment.getResources().getString(R.string.camera_fragment_record_start);
                            if (textView3 != null && !start.contentEquals(textView3.getText())) {
                                textView3.setText(start);
                            }
                        }
                    }
                } catch (Exception e3) {
                    Log.e("BVRUltimateTAG", e3.toString());
                }
            } else {
                FileLock timeStampLog8 = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
                if (cameraSnapshotFragment.mShouldUnbind.get() && cameraSnapshotFragment.mBoundService != null) {
                    timeStampLog8 = cameraSnapshotFragment.mBoundService.getTimestamp();
                }
                cameraSnapshotFragment.updateGUI(timeStampLog8);
            }
        }
        // This reschedules every 1000 ms.
        cameraSnapshotFragment.handler.postDelayed(this, 1000L);
    }
}
