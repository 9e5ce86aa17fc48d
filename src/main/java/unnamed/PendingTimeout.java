package unnamed;

import android.util.Log;

import livekit.org.webrtc.PeerConnection;

/**
 * The LAN connection monitor of one peer: every 2 s it asks the peer for its stats, which
 * StatsReportCallback reads. It stops once the client has replaced it, moved to another
 * connection or peer, or started closing.
 */
public final class PendingTimeout implements Runnable {
    public final WebRtcClient client;
    public final long connectionId;
    public final PeerConnection peer;

    public PendingTimeout(WebRtcClient client, long connectionId, PeerConnection peer) {
        this.client = client;
        this.connectionId = connectionId;
        this.peer = peer;
    }

    @Override
    public final void run() {
        WebRtcClient client = this.client;
        if (client.pendingTimeout != this || client.connectionId != connectionId
                || client.localPeer != peer || client.connectionClosing) {
            return;
        }
        try {
            client.lastStatsAtMs = android.os.SystemClock.elapsedRealtime();
            peer.getStats(new StatsReportCallback(this));
        } catch (Throwable t) {
            Log.w("BVR-VIDEO-QUALITY", "LAN stats request failed", t);
        }
        client.mainHandler.postDelayed(this, 2000L);
    }
}
