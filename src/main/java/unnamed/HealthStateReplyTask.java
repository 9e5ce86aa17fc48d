/*
 * Answers a health-state query from a Wearable node. It parses the request, decides whether a
 * watch session should be active, updates the service's watch-session node, id and time, and sends
 * a JSON reply to the sending node on the reply path. Those three service fields persist between
 * queries and decide whether a later query from another node or session counts as busy. Any
 * exception, including malformed JSON, is logged and ends the task; if it happens before sending,
 * no reply goes out.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;
import com.google.android.gms.wearable.Wearable;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class HealthStateReplyTask implements Runnable {
    public final CameraXService service;

    public HealthStateReplyTask(CameraXService service, byte[] body, String sourceNode) {
        this.service = service;
        this.body = body;
        this.sourceNode = sourceNode;
    }

    public final byte[] body;

    public final String sourceNode;

    @Override
    public final void run() {
        CameraXService cameraXService = this.service;
        byte[] body = this.body;
        String sourceNode = this.sourceNode;
        try {
            // The body is decoded as UTF-8 and must be a JSON object; session, request and preview
            // are the only fields read.
            JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
            String session = request.optString("session", "");
            long requestId = request.optLong("request", -1L);
            // A session that is not exactly 36 characters, or a missing request id (defaulting to
            // -1) or a negative one, ends the task with no reply and no state change.
            if (session.length() == 36 && requestId >= 0L) {
                boolean fromWatchNode;
                // The node treated as the watch is either the selected node or the connected node,
                // chosen by useSelectedWatchNode.
                if (cameraXService.useSelectedWatchNode)
                    fromWatchNode = sourceNode.equals(cameraXService.selectedWatchNodeId);
                else
                    fromWatchNode = sourceNode.equals(CameraXService.connectedWatchNodeId);

                boolean recording = cameraXService.isRecording();
                // Preview counts only when the request asks for it and the service is
                // preview-ready, wear preview is enabled and preview is not suspended.
                boolean previewRequested = request.optBoolean("preview", false) && cameraXService.previewReady && CameraXService.wearPreviewEnabled && !cameraXService.previewSuspended;
                boolean overlayAvailable = fromWatchNode && cameraXService.canShowOverlay();
                long now = SystemClock.elapsedRealtime();
                long sessionTime = cameraXService.watchSessionTime;
                // Another watch session started less than 12 seconds ago keeps the watch busy
                boolean notBusy = sessionTime == 0L || !(now - sessionTime < 12000L && (!sourceNode.equals(cameraXService.watchSessionNode) || !session.equals(cameraXService.watchSessionId)));
                // Example: if another node started a session 5000 ms ago, notBusy is false, so
                // active is false and the reason is watch_busy when the overlay is available. The
                // same node and session within 12000 ms stays not busy and renews its session.
                boolean active = overlayAvailable && notBusy && (previewRequested || recording);
                if (active) {
                    // Storing the node, the id and the current time restarts the 12-second window
                    // that makes other sessions see the watch as busy.
                    cameraXService.watchSessionNode = sourceNode;
                    cameraXService.watchSessionId = session;
                    cameraXService.watchSessionTime = now;
                    cameraXService.startWatchSession();
                    cameraXService.scheduleWatchSessionTimeout();
                    cameraXService.updateWatchState();
                } else {
                    // The session is released on every inactive answer, but the stream is stopped
                    // only when this query came from the stored node and session.
                    cameraXService.releaseWatchSession();
                    if (sourceNode.equals(cameraXService.watchSessionNode) && session.equals(cameraXService.watchSessionId))
                        cameraXService.stopWatchStream();
                }

                JSONObject reply = (new JSONObject()).put("session", session).put("request", requestId).put("active", active);
                // recording is reported true only when the session is active.
                reply = reply.put("recording", active && recording);

                String reason;
                // Reasons are checked in priority order: an unavailable overlay outranks busy,
                // which outranks idle.
                if (!overlayAvailable)
                    reason = "overlay_unavailable";
                else if (!notBusy)
                    reason = "watch_busy";
                else if (!active)
                    reason = "idle";
                else
                    reason = "active";

                reply = reply.put("reason", reason);
                // A failed send is handed to ReplyFailureListener; a successful send has no
                // listener.
                Wearable.getMessageClient(cameraXService).sendMessage(sourceNode, "/bvr/health/state/reply/v1", reply.toString().getBytes(StandardCharsets.UTF_8)).addOnFailureListener(new ReplyFailureListener());
            }
        } catch (Exception e) {
            Log.w("BVR-WEAR-HEALTH", "Health state query failed", e);
        }
    }
}
