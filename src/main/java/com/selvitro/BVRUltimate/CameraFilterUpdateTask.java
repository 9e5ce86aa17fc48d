package com.selvitro.BVRUltimate;

import com.selvitro.BVRUltimate.Interfaces.MainServiceTimeStampEnum$MainServiceState;

import unnamed.FileLock;

/**
 * A one-second poll that keeps the filter screen's mainServiceState.lockChannel in step with the
 * bound service and refreshes the record button and the overlay text.
 */
public final class CameraFilterUpdateTask implements Runnable {
    public final CameraFilterFragment fragment;

    public CameraFilterUpdateTask(CameraFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        byte keepStoppingState = 0;
        CameraFilterFragment cameraFilterFragment = this.fragment;
        if (cameraFilterFragment.act == null) {
            cameraFilterFragment.act = cameraFilterFragment.getActivity();
        }
        if (cameraFilterFragment.act != null) {
            FileLock serviceState = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
            if (cameraFilterFragment.mShouldUnbind.get() && cameraFilterFragment.mBoundService != null) {
                serviceState = cameraFilterFragment.mBoundService.getTimestamp();
            }
            // lockFilename is shown as the overlay text while Recording.
            String recordingName = (String) serviceState.lockFilename;
            // If a stop was requested locally but the service still reports the running
            // state, the local stopping state is kept. Example: local Recording_Stopping
            // with service Recording keeps Recording_Stopping.
            if (cameraFilterFragment.mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording_Stopping && serviceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording) {
                keepStoppingState = 1;
            } else if (cameraFilterFragment.mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot_Stopping && serviceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot) {
                keepStoppingState = 1;
            }
            // A stopping state is kept while the service still reports the running state
            if (keepStoppingState == 0 && (cameraFilterFragment.mainServiceState.lockChannel != MainServiceTimeStampEnum$MainServiceState.MotionDetection_Stopping || (serviceState.lockChannel != MainServiceTimeStampEnum$MainServiceState.MotionDetection && serviceState.lockChannel != MainServiceTimeStampEnum$MainServiceState.Recording_Motion_Detection))) {
                cameraFilterFragment.mainServiceState.lockChannel = serviceState.lockChannel;
            }
            // If the local state is MotionDetection_Init and the service is NotConneted,
            // this tick leaves the UI unchanged.
            if (cameraFilterFragment.mainServiceState.lockChannel != MainServiceTimeStampEnum$MainServiceState.MotionDetection_Init || serviceState.lockChannel != MainServiceTimeStampEnum$MainServiceState.NotConneted) {
                if (cameraFilterFragment.mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording) {
                    cameraFilterFragment.btnRecordCamera.setEnabled(true);
                    cameraFilterFragment.btnRecordCamera.setText("Stop");
                    cameraFilterFragment.btnRecordCamera.setPressed(true);
                    cameraFilterFragment.txtRecordingFilter.setText(recordingName);
                } else if (cameraFilterFragment.mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot) {
                    // "Image Capturing" is written only when the text is empty, so any
                    // existing text is not overwritten.
                    if (cameraFilterFragment.txtRecordingFilter.getText().equals("")) {
                        cameraFilterFragment.txtRecordingFilter.setText("Image Capturing");
                    }
                } else if (cameraFilterFragment.mainServiceState.lockChannel != MainServiceTimeStampEnum$MainServiceState.MotionDetection && serviceState.lockChannel != MainServiceTimeStampEnum$MainServiceState.Recording_Motion_Detection && serviceState.lockChannel != MainServiceTimeStampEnum$MainServiceState.MotionDetection_Init) {
                    // Only PreviewService_Init clears the text and re-enables Start. Other
                    // states leave the UI as it is.
                    if (cameraFilterFragment.mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.PreviewService_Init) {
                        cameraFilterFragment.txtRecordingFilter.setText("");
                        cameraFilterFragment.btnRecordCamera.setEnabled(true);
                        cameraFilterFragment.btnRecordCamera.setText("Start");
                    }
                } else if (serviceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording_Motion_Detection) {
                    cameraFilterFragment.txtRecordingFilter.setText(recordingName);
                }
            }
        }
        // This reschedules even when act is null.
        cameraFilterFragment.handler.postDelayed(this, 1000L);
    }
}
