/*
 * Handles one health packet from a watch node on the service's thread. It parses the bytes as
 * UTF-8 JSON and requires a 36-character session and a non-negative seq. It then either handles a
 * stop request or updates the health overlay. Packets count only from the linked node and session
 * while the link is recent, and seq must rise within one node and session. A 12000 ms window
 * governs the link age, the hold of the current health source and the overlay timeout. Any
 * exception is logged and the packet is dropped.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class WatchHealthPacketHandler implements Runnable {
    public final CameraXService service;
    public final byte[] payloadBytes;
    public final String nodeId;

    public WatchHealthPacketHandler(CameraXService service, byte[] payload, String str) {
        this.service = service;
        this.payloadBytes = payload;
        this.nodeId = str;
    }

    @Override
    public final void run() {
        CameraXService service = this.service;
        byte[] payload = this.payloadBytes;
        String str = this.nodeId;
        CameraXService current = CameraXService.instance;
        // Packets that arrive during shutdown are ignored.
        if (service.isShuttingDown()) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            String optString = jSONObject.optString("session", "");
            // A missing or non-numeric seq becomes -1, and a missing session becomes empty; both
            // fail the check below.
            long optLong = jSONObject.optLong("seq", -1);
            if (optString.length() == 36 && optLong >= 0) {

                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (jSONObject.optBoolean("stop", false)) {

                    // A stop counts only from the linked node and session; from the current health
                    // source, it must also carry a seq above healthSeq, so a replayed stop is
                    // ignored.
                    if (str.equals(service.watchNodeId) && optString.equals(service.watchSessionId) && (!str.equals(service.healthNodeId) || !optString.equals(service.healthSessionId) || optLong > service.healthSeq)) {
                        service.handleWatchStop();
                        return;
                    }
                    return;
                }
                // A zero watchLinkElapsed means no link; otherwise the link must be less than
                // 12000 ms old in elapsed realtime.
                if (service.isWatchLinked() && str.equals(service.watchNodeId) && optString.equals(service.watchSessionId) && service.watchLinkElapsed != 0 && elapsedRealtime - service.watchLinkElapsed < 12000) {

                    // When not recording, the packet is ignored if recording is paused, preview is
                    // inactive or the stream is inactive.
                    if (!service.isRecording() && (service.recordingPaused || !CameraXService.previewActive || !service.streamActive)) {
                        return;
                    }
                    // While the current source has sent data within 12000 ms, packets from any
                    // other node or session are ignored, so one watch holds the overlay at a time.
                    if (!service.healthSessionId.isEmpty() && elapsedRealtime - service.healthElapsed < 12000) {
                        if (!str.equals(service.healthNodeId) || !optString.equals(service.healthSessionId)) {

                            return;
                        }
                    }
                    // The same source needs a strictly higher seq: after seq 7, another 7 is
                    // dropped and 8 is accepted. A new node or session takes over with any seq.
                    if (!str.equals(service.healthNodeId) || !optString.equals(service.healthSessionId) || optLong > service.healthSeq) {
                        service.healthNodeId = str;
                        service.healthSessionId = optString;
                        service.healthSeq = optLong;
                        service.healthElapsed = elapsedRealtime;
                        // The pending timeout is removed before either branch, so it is set again
                        // only when the overlay text is shown.
                        service.handler.removeCallbacks(service.healthTimeoutRunnable);
                        if (!service.isHealthOverlayEnabled()) {
                            service.healthOverlayText = "";
                            service.resetHealthData();
                            service.hideHealthOverlay();
                            service.refreshOverlay();
                            return;
                        }
                        // A missing heart value becomes NaN, which fails the 25 to 250 range
                        // check, so that part is left out.
                        double optDouble = jSONObject.optDouble("", Double.NaN);
                        long optLong2 = jSONObject.optLong("steps", -1);
                        StringBuilder sb = new StringBuilder();
                        // A heart value of 72.4 gives HEART  72. With steps 5000 the text
                        // continues after the separator as STEPS  5000; if only steps are valid,
                        // no separator is added.
                        if (optDouble >= 25.0d && optDouble <= 250.0d) {
                            sb.append("HEART  ");
                            sb.append(Math.round(optDouble));
                            sb.append("");
                        }
                        if (optLong2 >= 0 && optLong2 <= 1000000) {
                            if (sb.length() > 0) {
                                sb.append("   |   ");
                            }
                            sb.append("STEPS  ");
                            sb.append(optLong2);
                        }
                        service.healthOverlayText = sb.toString();
                        service.refreshOverlay();
                        // Each accepted update pushes the timeout 12000 ms past the latest packet.
                        service.handler.postDelayed(service.healthTimeoutRunnable, 12000);
                        return;
                    }
                } else {
                    service.isWatchLinked();
                    str.equals(service.watchNodeId);
                    optString.equals(service.watchSessionId);
                }
            }
        } catch (Exception e) {
            Log.w("BVRUltimateTAG:X:", "Invalid watch health packet", e);
        }
    }
}
