/*
 * Receives the security camera's health, state and remote-ack broadcasts and updates the owning
 * BabyMonitorFragment. Health and state intents apply only when their token extra equals the
 * fragment's pending token, which is then cleared so each reply is used once. Acks first settle a
 * pending control command, removed from `pendingCommands`. Otherwise they settle the pending
 * record command, which may schedule a 45-second finalize timeout on the fragment's command
 * handler. Each applied update refreshes the status line or shows a toast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import java.util.Objects;

public final class SecurityCameraReceiver extends BroadcastReceiver {
    public final BabyMonitorFragment owner;

    public SecurityCameraReceiver(BabyMonitorFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        BabyMonitorFragment fragment = this.owner;
        Handler h = fragment.commandHandler;
        if ((intent != null) && "com.selvitro.BVRUltimate.BVR_SECURITY_CAMERA_HEALTH".equals(intent.getAction())) {
            // Objects.equals counts two nulls as a match, so an intent without a token is accepted
            // while no health token is pending.
            if (Objects.equals(intent.getStringExtra(""), fragment.lastHealthToken)) {
                fragment.lastHealthToken = null;
                // elapsedRealtime is monotonic, so the report time is not affected by wall-clock
                // changes.
                fragment.lastHealthReportTime = SystemClock.elapsedRealtime();
                // Missing extras leave -1 for battery, charging and free space, and -1000 for the
                // temperature.
                fragment.batteryLevel = intent.getIntExtra("battery", -1);
                fragment.powerState = intent.getIntExtra("charging", -1);
                fragment.storageMb = intent.getIntExtra("freeMb", -1);
                fragment.batteryTemp = intent.getIntExtra("tempTenths", -1000);
                fragment.updateStatusLine();
            }
        } else if ((intent != null) && "com.selvitro.BVRUltimate.BVR_SECURITY_CAMERA_STATE".equals(intent.getAction())) {
            if (Objects.equals(intent.getStringExtra(""), fragment.lastStateToken)) {
                fragment.lastStateToken = null;
                fragment.lastCameraStatusTime = SystemClock.elapsedRealtime();
                fragment.cameraArmed = intent.getBooleanExtra("armed", false);
                fragment.recordingActive = intent.getBooleanExtra("recording", false);
                fragment.savingRecording = intent.getBooleanExtra("saving", false);
                boolean qualityEmpty = ("").equals(intent.getStringExtra("quality"));
                fragment.qualityMode = qualityEmpty ? "" : "auto";
                // Missing width or height extras give 0.
                fragment.videoWidth = intent.getIntExtra("width", 0);
                fragment.videoHeight = intent.getIntExtra("height", 0);
                fragment.updateStatusLine();
            }
        } else if ((intent != null) && "com.selvitro.BVRUltimate.BVR_SECURITY_REMOTE_ACK".equals(intent.getAction())) {
            String commandId = intent.getStringExtra("");
            // An ack without a command id is ignored.
            if (commandId == null) return;

            String result = intent.getStringExtra("result");

            // Removing the entry means each control ack is handled once; a repeated ack finds
            // nothing and falls through to the record check.
            String pendingAction = (String) fragment.pendingCommands.remove(commandId);
            if (pendingAction != null) {
                // An unsupported control gets a flashlight-specific message when the pending
                // action was the flashlight toggle.
                if ("UNSUPPORTED".equals(result)) {
                    boolean flashlight = ("BabyFlipFlash").equals(pendingAction);
                    String message;
                    if (flashlight)
                        message = "Flashlight unavailable with this camera/WebRTC driver";
                    else
                        message = "Remote camera does not support this control";
                    fragment.showToast(message);
                    return;
                } else {
                    if ("REJECTED".equals(result) || "FAILED".equals(result)) {
                        fragment.showToast("Remote camera control failed");
                        return;
                    } else {
                        // APPLIED for any other control action, and any other result, shows
                        // nothing.
                        if (("APPLIED").equals(result) && ("BabyFlipFlash").equals(pendingAction)) {
                            fragment.showToast("Remote flashlight updated");
                            return;
                        }
                    }
                }
            } else if (commandId.equals(fragment.pendingRecordCommandId)) {
                // STOPPING keeps the record command pending while the recording is saved. Any
                // earlier timeout is cancelled before a new one is posted, so at most one
                // FinalizeTimeoutTask for this id is queued. It is due after 45000 ms, that is 45
                // seconds.
                if ("STOPPING".equals(result)) {
                    fragment.recordingActive = false;
                    fragment.savingRecording = true;
                    fragment.updateStatusLine();
                    fragment.showToast("Stopping camera recording · saving MP4 with audio");
                    if (fragment.recordCommandTimeout != null) {
                        h.removeCallbacks(fragment.recordCommandTimeout);
                    }
                    fragment.recordCommandTimeout = new FinalizeTimeoutTask(this, commandId);
                    h.postDelayed(fragment.recordCommandTimeout, 45000L);
                } else {
                    // Every other result ends the record command: the pending id is cleared and
                    // its timeout cancelled before the specific result is shown.
                    fragment.pendingRecordCommandId = null;
                    fragment.updateStatusLine();
                    if (fragment.recordCommandTimeout != null) {
                        h.removeCallbacks(fragment.recordCommandTimeout);
                    }
                    if ("STARTED".equals(result)) {
                        fragment.recordingActive = true;
                        fragment.savingRecording = false;
                        fragment.updateStatusLine();
                        fragment.showToast("Camera recording started · video + audio");
                        return;
                    } else {
                        if ("SAVED".equals(result)) {
                            fragment.recordingActive = false;
                            fragment.savingRecording = false;
                            fragment.updateStatusLine();
                            fragment.showToast("Camera video + audio saved to gallery");
                            return;
                        } else {
                            // STARTED, SAVED and FAILED also set the recording and saving flags;
                            // ACCEPTED, DUPLICATE and other results only show a toast.
                            if ("FAILED".equals(result)) {
                                fragment.recordingActive = false;
                                fragment.savingRecording = false;
                                fragment.updateStatusLine();
                                fragment.showToast("Recording failed to save · check camera logs");
                                return;
                            }
                            String message;
                            if ("ACCEPTED".equals(result)) {
                                message = "Security camera accepted command";
                            } else {
                                if ("DUPLICATE".equals(result)) {
                                    fragment.showToast("Command was already received");
                                    return;
                                }
                                // A missing or unrecognised result reaches this branch and is
                                // reported as a rejection.
                                message = "Security camera rejected command";
                            }
                            fragment.showToast(message);
                            return;
                        }
                    }
                }
            }
        }
    }
}
