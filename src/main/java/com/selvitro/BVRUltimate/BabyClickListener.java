/*
 * One OnClickListener class serves every button of BabyWIFIDirectFragment and picks its action
 * from the integer given at construction. It reads and writes the fragment's public fields
 * directly: the two button rows and linearPageNumber, the bound service and the mShouldUnbind
 * flag, the debounce time, and the recording and motion toggles. Most commands go to the bound
 * service as text messages, and only when MainService.IS_ACTIVITY_RUNNING is set and the fragment
 * has bound successfully. The start/stop button instead hands off to the fragment's start and stop
 * methods according to the stored service state.
 */
package com.selvitro.BVRUltimate;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.selvitro.BVRUltimate.Interfaces.MainServiceTimeStampEnum$MainServiceState;

public final class BabyClickListener implements View.OnClickListener{
    private final BabyWIFIDirectFragment fragment;
    /**
     * Selects the branch in onClick. The fragment passes 0 to 10, and any value without its own
     * case, including 10, falls to the zoom-in default.
     */
    private final int classID;

    public BabyClickListener(BabyWIFIDirectFragment fragment, int i) {
        this.classID = i;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Cases 0 and 5 swap the two button rows and record which one is showing in
        // linearPageNumber, so the fragment's UpdateGUI can restore the same row later.
        switch (this.classID)
        {
            case 0:
                this.fragment.linear.setVisibility(View.INVISIBLE);
                this.fragment.linear2.setVisibility(View.VISIBLE);
                this.fragment.linearPageNumber= 1;
                break;
            case 1:
                // Commands are sent only while the service reports itself running and the
                // fragment's bind call succeeded; otherwise the click is silently dropped.
                if (MainService.IS_ACTIVITY_RUNNING) {
                    if (this.fragment.mShouldUnbind.get()) {

                            this.fragment.mBoundService.SendMessageWifi("ZoomOut");

                    }
                }
                break;
            case 2:
                if (MainService.IS_ACTIVITY_RUNNING) {
                    if (this.fragment.mShouldUnbind.get()) {

                            this.fragment.mBoundService.SendMessageWifi("FlipCamera");

                    }
                }
                break;
            case 3:
                // Two-second debounce measured from the last accepted press: accepted at 10000 ms,
                // a press at 11500 ms gives 1500 < 2000 and is ignored without moving
                // mLastClickTime, while one at 12100 ms is accepted.
                if (SystemClock.elapsedRealtime() - this.fragment.mLastClickTime < 2000) {
                    return;
                }
                this.fragment.mLastClickTime = SystemClock.elapsedRealtime();

                MainServiceTimeStampEnum$MainServiceState state = (MainServiceTimeStampEnum$MainServiceState) this.fragment.mainServiceState.lockChannel;
                // These states count as idle, so the press starts monitoring; every other state
                // (initialising, listening, recording and so on) makes the press a stop.
                if (state == MainServiceTimeStampEnum$MainServiceState.Error || state == MainServiceTimeStampEnum$MainServiceState.Stopped || state == MainServiceTimeStampEnum$MainServiceState.NotConneted || state == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot || state == MainServiceTimeStampEnum$MainServiceState.Init) {
                    this.fragment.CameraFragmentBigButtonStartWithPermission();
                    return;
                } else {
                    this.fragment.txtCamera.setText("");
                    this.fragment.CameraFragmentBigButtonStop();
                    return;
                }
            case 4:
                // Connects to the peer chosen in the spinner; any exception, including an empty or
                // out-of-range peer list, is logged and ends the click.
                if (this.fragment.mBoundService != null)
                {
                    try
                    {
                        int selectedItemPosition = this.fragment.spinner.getSelectedItemPosition();
                        // fails before connecting when the selection has no matching peer
                        this.fragment.mBoundService.custom_peers.get(selectedItemPosition);
                        this.fragment.mBoundService.ConnectToDevice();
                    }
                    catch (Exception e)
                    {
                        Log.e("BVRUltimateTAG", e.toString());
                        return;
                    }
                }
                break;
            case 5:
                this.fragment.linear2.setVisibility(View.INVISIBLE);
                this.fragment.linear.setVisibility(View.VISIBLE);
                this.fragment.linearPageNumber= 0;
                break;
            case 6:
                if (MainService.IS_ACTIVITY_RUNNING) {
                    if (this.fragment.mShouldUnbind.get()) {
                        // Toggles recording on the remote side: the local flag, the UDP message
                        // and the button icon change together, so the icon always shows the action
                        // the next press will take.
                        if (!this.fragment.IsRecording) {
                            this.fragment.IsRecording = true;
                            this.fragment.mBoundService.SendMessageWifiUDP2("StartRecording");

                            this.fragment.btnRecordingBaby.setImageResource(R.drawable.ic_baseline_stop_circle_24);
                            return;
                        }
                        this.fragment.IsRecording = false;
                        this.fragment.mBoundService.SendMessageWifiUDP2("StopRecording");

                        this.fragment.btnRecordingBaby.setImageResource(R.drawable.ic_baseline_fiber_manual_record_24);
                        return;
                    }
                }
                // Reached whenever the running or bound check fails, so the message is logged even
                // if the service object exists.
                Log.e("BVRUltimateTAG", "mBoundService == null");
                return;
            case 7:
                if (MainService.IS_ACTIVITY_RUNNING) {
                    if (this.fragment.mShouldUnbind.get()) {

                            this.fragment.mBoundService.SendMessageWifi("CaptureImage");

                    }
                }
                break;
            case 8:
                if (MainService.IS_ACTIVITY_RUNNING) {
                    if (this.fragment.mShouldUnbind.get()) {

                            this.fragment.mBoundService.SendMessageWifi("FlipFlash");

                    }
                }
                break;
            case 9:
                if (MainService.IS_ACTIVITY_RUNNING) {
                    if (this.fragment.mShouldUnbind.get()) {
                        // Same toggle pattern as recording, but for motion detection, and the off
                        // message returns the remote side to "Preview" over the regular channel.
                        if (!this.fragment.IsMotionRemoteBaby) {
                            this.fragment.IsMotionRemoteBaby = true;
                            this.fragment.mBoundService.SendMessageWifi("MotionDetect");

                            this.fragment.btnMotion.setImageResource(R.drawable.ic_baseline_stop_circle_24);
                            return;
                        }
                        this.fragment.IsMotionRemoteBaby = false;
                        this.fragment.mBoundService.SendMessageWifi("Preview");

                        this.fragment.btnMotion.setImageResource(R.drawable.ic_directions_run_black_24dp);
                        return;
                    }
                }
                Log.e("BVRUltimateTAG", "mBoundService == null");
                return;
            // Handles ID 10 from the zoom-in button, and any other unmatched ID.
            default:
                if (MainService.IS_ACTIVITY_RUNNING) {
                    if (this.fragment.mShouldUnbind.get()) {

                            this.fragment.mBoundService.SendMessageWifi("ZoomIn");

                    }
                }
                break;
        }
    }

}
