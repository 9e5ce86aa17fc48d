/*
 * Applies one security message from a WebRTC session to the TV activity, but only while that
 * session is still the activity's client and the activity is started, connected and not stopping.
 * A BVR_SECURITY_STATE message updates the stored camera state, and a BVR_SECURITY_ACK message
 * resolves or advances the pending remote command. A message that fails any format or id check is
 * dropped with no change.
 */
package unnamed;

import android.os.SystemClock;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

public final class SecurityMessageHandler implements Runnable {

    public final RoomListenerAdapter host;
    public final WebRtcClient session;
    public final String message;

    public SecurityMessageHandler(RoomListenerAdapter host, WebRtcClient session, String message) {
        this.host = host;
        this.session = session;
        this.message = message;
    }

    @Override
    public final void run() {

        RoomListenerAdapter host = this.host;
        WebRtcClient session = this.session;
        String message = this.message;
        TvWebRTCActivity activity = host.activity;

        if (activity.client == session && activity.isStarted && activity.connected && !activity.stopping) {
            String requestId;
            if (message.startsWith("BVR_SECURITY_STATE|")) {
                // A limit of -1 keeps trailing empty fields, so the count of 8 is exact: prefix,
                // 12-character lowercase hex id, three flags, quality, width, height.
                String[] parts = message.split("\\|", -1);
                if (parts.length == 8 && parts[1].matches("[a-f0-9]{12}")) {
                    requestId = parts[1];
                    boolean acceptedCurrent = requestId.equals(activity.pendingStateRequestId);
                    // The reply is accepted for the pending state request, for the pending command
                    // at any time, or for the last command within 9000 ms of lastCommandTime; if
                    // the command was sent at 1000 ms, a reply at 9500 ms passes and one at 10500
                    // ms does not.
                    boolean acceptedRecent = requestId.equals(activity.pendingCommandId) || requestId.equals(activity.lastCommandId) && SystemClock.elapsedRealtime() - activity.lastCommandTime < 9000L;
                    if (acceptedCurrent || acceptedRecent) {
                        // Parts 2 to 4 must pass isFlag, and the quality must be auto or hd.
                        if (!TvWebRTCActivity.isFlag(parts[2]) || !TvWebRTCActivity.isFlag(parts[3]) || !TvWebRTCActivity.isFlag(parts[4]) || !"auto".equals(parts[5]) && !"hd".equals(parts[5])) {
                            return;
                        }

                        try {
                            int width = Integer.parseInt(parts[6]);
                            int height = Integer.parseInt(parts[7]);
                            // Width must be 0 to 7680 and height 0 to 4320. Nothing is assigned
                            // before this point, so bad sizes or non-numeric text leave all state
                            // untouched.
                            if (width >= 0 && height >= 0 && width <= 7680 && height <= 4320) {
                                // Only the text "1" sets a flag to true.
                                activity.cameraArmed = "1".equals(parts[2]);
                                activity.cameraRecording = "1".equals(parts[3]);
                                activity.cameraSaving = "1".equals(parts[4]);
                                activity.cameraQuality = parts[5];
                                activity.cameraWidth = width;
                                activity.cameraHeight = height;
                                activity.lastSecurityStateTime = SystemClock.elapsedRealtime();
                                // Only a reply to the state request clears that request; a reply
                                // matched by a command id leaves it pending.
                                if (acceptedCurrent) {
                                    activity.pendingStateRequestId = null;
                                    activity.pendingStateRequestTime = 0L;
                                }

                                activity.refreshSecurityUi();
                                return;
                            }
                        } catch (NumberFormatException e) {
                            return;
                        }
                    }

                    return;
                }

                return;
            }

            if (message.startsWith("BVR_SECURITY_ACK|")) {
                String[] parts = message.split("\\|", -1);
                // An ack needs exactly three fields and must match the pending command id, so acks
                // for older commands are ignored.
                if (parts.length != 3 || !parts[1].matches("[a-f0-9]{12}") || !parts[1].equals(activity.pendingCommandId)) {
                    return;
                }

                requestId = parts[1];
                String state = parts[2];
                // STOPPING keeps pendingCommandId set while the camera saves, and it schedules a
                // finalize timeout for 45000 ms.
                if ("STOPPING".equals(state)) {
                    activity.cameraRecording = false;
                    activity.cameraSaving = true;
                    activity.clearCommandTimeout();
                    RecordingFinalizeTimeout timeout = new RecordingFinalizeTimeout(activity, requestId);
                    activity.saveTimeout = timeout;
                    activity.handler.postDelayed(timeout, 45000L);
                    activity.showStatus("Saving MP4 with audio on camera...", false);
                } else {
                    // Unknown states are dropped; ACCEPTED and DUPLICATE only close the command
                    // and refresh the UI.
                    if (!"STARTED".equals(state) && !"SAVED".equals(state) && !"FAILED".equals(state) && !"REJECTED".equals(state) && !"ACCEPTED".equals(state) && !"DUPLICATE".equals(state)) {
                        return;
                    }

                    activity.pendingCommandId = null;
                    activity.clearCommandTimeout();
                    if ("STARTED".equals(state)) {
                        activity.cameraRecording = true;
                        activity.cameraSaving = false;
                        activity.showStatus("Camera confirmed recording with audio", false);
                    } else if ("SAVED".equals(state)) {
                        activity.cameraRecording = false;
                        activity.cameraSaving = false;
                        activity.showStatus("Camera saved MP4 with audio", false);
                    } else if ("FAILED".equals(state)) {
                        // FAILED leaves cameraRecording as it is; both FAILED and REJECTED reset
                        // lastSecurityStateTime to 0.
                        activity.cameraSaving = false;
                        activity.lastSecurityStateTime = 0L;
                        activity.showStatus("Camera recording failed • check camera logs", false);
                    } else if ("REJECTED".equals(state)) {
                        activity.lastSecurityStateTime = 0L;
                        activity.showStatus("Camera rejected remote command", false);
                    }
                }

                activity.refreshSecurityUi();
            }

        }
    }
}
