/*
 * Routes clicks from the snapshot screen's two buttons to CameraSnapshotFragment, with classId
 * choosing the behaviour. The snapshot button asks the running MainService for a single snapshot.
 * The big camera button switches between the fragment's start and stop methods: CameraX decides on
 * cameraXRecording, MediaCodec on the stored service state.
 */
package com.selvitro.BVRUltimate;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.selvitro.BVRUltimate.Interfaces.MainServiceTimeStampEnum$MainServiceState;

import java.util.Objects;

public final class SnapshotButtonListener implements View.OnClickListener {
    /**
     * 0 for the snapshot button, any other value for the big camera button, fixed when
     * onViewCreated builds the listeners.
     */
    public final int classId;
    public final CameraSnapshotFragment fragment;

    public SnapshotButtonListener(CameraSnapshotFragment fragment, int i) {
        this.classId = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                CameraSnapshotFragment fragment = this.fragment;
                // Acts only while MainService runs and the fragment holds a bind; otherwise the
                // click is ignored.
                if (MainService.IS_ACTIVITY_RUNNING) {
                    boolean shouldUnbind = fragment.mShouldUnbind.get();

                    if (shouldUnbind) {
                        Objects.toString((MainServiceTimeStampEnum$MainServiceState) fragment.mainServiceState.lockChannel);
                        MainServiceTimeStampEnum$MainServiceState state = (MainServiceTimeStampEnum$MainServiceState) fragment.mainServiceState.lockChannel;
                        // Only these states with a live camera session take a snapshot, and any
                        // other state is just logged; the request carries the current HDR and
                        // swOCR switch values, as the start intent does.
                        if (state == MainServiceTimeStampEnum$MainServiceState.MotionDetection
                                || state == MainServiceTimeStampEnum$MainServiceState.MotionDetection_Init
                                || state == MainServiceTimeStampEnum$MainServiceState.Recording_Motion_Detection
                                || state == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot
                                || state == MainServiceTimeStampEnum$MainServiceState.Recording
                                || state == MainServiceTimeStampEnum$MainServiceState.PreviewService_Init
                        ) {

                            Intent intent = new Intent(BVRApplication.context, MainService.class);
                            intent.setAction("com.selvitro.BVRUltimate.action.MakeSnapshotFromCameraFragment");
                            intent.putExtra("swSnapshotHdr", fragment.swHdr.isChecked());
                            intent.putExtra("swSnapshotMOTION", fragment.swOCR.isChecked());
                            MainService.instance.StartForegroundFromGUIWithIntent(intent);

                        } else {
                            Log.e("BVRUltimateTAG", "Snapbutton::Something else");
                        }
                    }
                }
                return;
            default:
                CameraSnapshotFragment fragment1 = this.fragment;
                // Check we are using CameraX or MediaCodec
                boolean cameraX = fragment1.cameraX;
                // CameraX toggles on cameraXRecording, which the start path sets and this stop
                // branch clears.
                if (cameraX) {
                    boolean cameraXRecording = fragment1.cameraXRecording;
                    if (cameraXRecording == false) {//Start recording from the SnapshotFragmentBigButton
                        fragment1.SnapshotFragmentBigButtonStartWithPermission();
                        return;
                    } else {//Stop recording from the SnapshotFragmentBigButton
                        // The label is blanked first; the stop path then sets the idle label
                        // through appUnBindIfRunnging and updateGUI.
                        TextView cameraButton = fragment1.btnSnapshotCamera;

                        if (cameraButton != null) {
                            cameraButton.setText("");
                        }
                        fragment1.SnapshotFragmentBigButtonStop();
                        // Cleared even when the stop path caught an error, so the next click tries
                        // a fresh start.
                        fragment1.cameraXRecording = false;
                        return;
                    }
                } else {
                    // MediaCodec
                    MainServiceTimeStampEnum$MainServiceState state = (MainServiceTimeStampEnum$MainServiceState) fragment1.mainServiceState.lockChannel;

                    // MediaCodec decides by the stored state: Listening_Snapshot or Error stops,
                    // any other state starts.
                    if (state == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot ||
                            state == MainServiceTimeStampEnum$MainServiceState.Error) {//Stop snapshotting
                        fragment1.btnSnapshotCamera.setText(fragment1.mContext.getResources().getString(R.string.camera_button_snapshot));
                        fragment1.btnSnapshotSnapshot.setVisibility(View.INVISIBLE);
                        fragment1.SnapshotFragmentBigButtonStop();
                    } else {//Start snapshotting
                        fragment1.SnapshotFragmentBigButtonStartWithPermission();
                    }
                }
                return;
        }
    }
}
