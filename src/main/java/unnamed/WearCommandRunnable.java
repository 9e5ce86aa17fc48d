/*
 * Runs one wearable recording command against MainService and answers through ReplyCallback with a
 * status string. It rejects the command unless the service is running and unpaused, wear control
 * is on, both the armed preference and securityModeActive are set, and the WebRTC client is
 * started and may record. RECORD_START and RECORD_STOP are then checked against rtc's recording
 * state. The service's wearStopPending flag blocks both while a stop is underway, and any other
 * action is rejected.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

public final class WearCommandRunnable implements Runnable {
    public final MainService ms;
    public final String action;
    public final ReplyCallback reply;

    public WearCommandRunnable(MainService ms, String action, String fromNode, ReplyCallback reply) {
        this.ms = ms;
        this.action = action;
        this.reply = reply;
    }

    @Override
    public final void run() {
        MainService ms = this.ms;
        String action = this.action;
        ReplyCallback reply = this.reply;

        // Every guard replies REJECTED and returns, so no recording call is made unless all
        // conditions hold.
        if (ms.destroying || !ms.initialized || ms.paused || !ms.wearEnabled) {
            reply.send("REJECTED");
            return;
        }
        SharedPreferences spbvr = ms.preferences;
        if (spbvr == null || !spbvr.getBoolean("bvr_security_armed_v1", false)) {
            reply.send("REJECTED");
            return;
        }
        if (!MainService.securityModeActive) {
            reply.send("REJECTED");
            return;
        }

        WebRtcClient rtc = ms.webRtcClient;
        if (rtc == null || !rtc.isStarted() || !ms.canRecord()) {
            reply.send("REJECTED");
            return;
        }

        if ("RECORD_START".equals(action)) {
            if (ms.wearStopPending) {
                reply.send("REJECTED");
                return;
            }
            // Already recording counts as success, so a repeated start replies STARTED without
            // starting a second recording.
            if (rtc.isRecording()) {
                reply.send("STARTED");
                return;
            }
            boolean started = rtc.startLocalRecording(true);
            // securityLocalRecording follows the result of startLocalRecording.
            ms.securityLocalRecording = started;
            reply.send(started ? "STARTED" : "FAILED");
            return;
        }

        if ("RECORD_STOP".equals(action)) {
            if (ms.wearStopPending) {
                reply.send("REJECTED");
                return;
            }
            if (!rtc.isRecording()) {
                reply.send("ALREADY_STOPPED");
                return;
            }
            // The flag is set and STOPPING is sent before the stop call, so a command arriving
            // meanwhile is rejected. WearStopCallback is given the same service and reply.
            ms.wearStopPending = true;
            reply.send("STOPPING");

            try {
                boolean accepted = rtc.stopLocalRecording(new WearStopCallback(ms, reply));
                // When the stop is accepted, securityLocalRecording becomes false. When it is
                // refused, the pending flag is cleared and securityLocalRecording stays true only
                // if rtc still reports recording.
                ms.securityLocalRecording = !accepted && rtc.isRecording();
                if (!accepted) {
                    ms.wearStopPending = false;
                }
            } catch (Throwable t) {
                ms.wearStopPending = false;
                Log.e("BVR-WEAR", "Wear stop failed", t);
                reply.send("FAILED");
            }
            return;
        }

        reply.send("REJECTED");
    }
}
