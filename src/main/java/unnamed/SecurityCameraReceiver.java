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
        Handler h = fragment.mainHandler;
        if ((intent != null) && "com.selvitro.BVRUltimate.BVR_SECURITY_CAMERA_HEALTH".equals(intent.getAction())) {
            if (Objects.equals(intent.getStringExtra(""), fragment.pendingHealthRequestId)) {
                fragment.pendingHealthRequestId = null;
                fragment.lastHealthUpdate = SystemClock.elapsedRealtime();
                fragment.batteryPercent = intent.getIntExtra("battery", -1);
                fragment.chargingState = intent.getIntExtra("charging", -1);
                fragment.freeSpaceMb = intent.getIntExtra("freeMb", -1);
                fragment.temperatureTenths = intent.getIntExtra("tempTenths", -1000);
                fragment.updateStatusLine();
            }
        } else if ((intent != null) && "com.selvitro.BVRUltimate.BVR_SECURITY_CAMERA_STATE".equals(intent.getAction())) {
            if (Objects.equals(intent.getStringExtra(""), fragment.pendingStateRequestId)) {
                fragment.pendingStateRequestId = null;
                fragment.lastStateUpdate = SystemClock.elapsedRealtime();
                fragment.armed = intent.getBooleanExtra("armed", false);
                fragment.recording = intent.getBooleanExtra("recording", false);
                fragment.saving = intent.getBooleanExtra("saving", false);
                boolean qualityEmpty = ("").equals(intent.getStringExtra("quality"));
                fragment.quality = qualityEmpty ? "" : "auto";
                fragment.videoWidth = intent.getIntExtra("width", 0);
                fragment.videoHeight = intent.getIntExtra("height", 0);
                fragment.updateStatusLine();
            }
        } else if ((intent != null) && "com.selvitro.BVRUltimate.BVR_SECURITY_REMOTE_ACK".equals(intent.getAction())) {
            String commandId = intent.getStringExtra("");
            if (commandId == null) return;

            String result = intent.getStringExtra("result");

            String pendingAction = (String) fragment.pendingControlActions.remove(commandId);
            if (pendingAction != null) {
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
                        if (("APPLIED").equals(result) && ("BabyFlipFlash").equals(pendingAction)) {
                            fragment.showToast("Remote flashlight updated");
                            return;
                        }
                    }
                }
            } else if (commandId.equals(fragment.pendingRecordCommandId)) {
                if ("STOPPING".equals(result)) {
                    fragment.recording = false;
                    fragment.saving = true;
                    fragment.updateStatusLine();
                    fragment.showToast("Stopping camera recording · saving MP4 with audio");
                    if (fragment.recordTimeoutTask != null) {
                        h.removeCallbacks(fragment.recordTimeoutTask);
                    }
                    fragment.recordTimeoutTask = new FinalizeTimeoutTask(this, commandId);
                    h.postDelayed(fragment.recordTimeoutTask, 45000L);
                } else {
                    fragment.pendingRecordCommandId = null;
                    fragment.updateStatusLine();
                    if (fragment.recordTimeoutTask != null) {
                        h.removeCallbacks(fragment.recordTimeoutTask);
                    }
                    if ("STARTED".equals(result)) {
                        fragment.recording = true;
                        fragment.saving = false;
                        fragment.updateStatusLine();
                        fragment.showToast("Camera recording started · video + audio");
                        return;
                    } else {
                        if ("SAVED".equals(result)) {
                            fragment.recording = false;
                            fragment.saving = false;
                            fragment.updateStatusLine();
                            fragment.showToast("Camera video + audio saved to gallery");
                            return;
                        } else {
                            if ("FAILED".equals(result)) {
                                fragment.recording = false;
                                fragment.saving = false;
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
