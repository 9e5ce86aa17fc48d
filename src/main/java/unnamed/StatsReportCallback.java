/*
 * Handles a WebRTC stats report for one pending timeout of a client. It first finds the available
 * outgoing bitrate of the selected candidate pair, then uses the first outbound video entry's
 * frame size and limitation reason to update the client's stored resolution, negotiation counter
 * and bitrate. Reports are dropped when null, when the owner is no longer the client's pending
 * timeout, or when the client's connection id or local peer differs from the owner's, so a late
 * report cannot change the state of a newer connection. Only one outbound video entry is handled,
 * because every path through that loop ends in a return.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Locale;
import java.util.Map;

import livekit.org.webrtc.RTCStats;
import livekit.org.webrtc.RTCStatsCollectorCallback;
import livekit.org.webrtc.RTCStatsReport;

public final class StatsReportCallback implements RTCStatsCollectorCallback {

    public final PendingTimeout owner;

    public StatsReportCallback(PendingTimeout owner) {
        this.owner = owner;
    }

    @Override
    public final void onStatsDelivered(RTCStatsReport report) {
        if (report == null) {
            return;
        }
        if (owner.client.pendingTimeout != owner
                || owner.client.connectionId != owner.connectionId
                || owner.client.localPeer != owner.peer) {
            return;
        }
        // The transport entry's selectedCandidatePairId names the active pair; the first transport
        // that has one wins, and the id stays null when none reports it.
        String selectedCandidatePairId = null;
        for (RTCStats stats : report.getStatsMap().values()) {
            if ("transport".equals(stats.getType())) {
                Object idValue = stats.getMembers().get("selectedCandidatePairId");
                if (idValue != null) {
                    selectedCandidatePairId = String.valueOf(idValue);
                    break;
                }
            }
        }
        // Stays 0.0 when no matching pair reports a numeric bitrate, and 0.0 is below both
        // thresholds, so bandwidthLimited is then false.
        double availableOutgoingBitrate = 0.0;
        for (RTCStats stats : report.getStatsMap().values()) {
            Map<String, Object> members = stats.getMembers();
            if ("candidate-pair".equals(stats.getType())) {
                boolean matchesSelectedCandidate = selectedCandidatePairId != null
                        && selectedCandidatePairId.equals(stats.getId());
                // Without a transport id, a pair that was nominated and succeeded is used instead;
                // a pair flagged selected counts even when an id is known.
                boolean fallbackSelected = Boolean.TRUE.equals(members.get("selected"))
                        || (selectedCandidatePairId == null
                                && Boolean.TRUE.equals(members.get("nominated"))
                                && "succeeded".equals(String.valueOf(members.get("state"))));
                if (matchesSelectedCandidate || fallbackSelected) {
                    Object outgoingBitrate = members.get("availableOutgoingBitrate");
                    if (outgoingBitrate instanceof Number) {
                        availableOutgoingBitrate = ((Number) outgoingBitrate).doubleValue();
                    }
                    // Matched pairs skip the remote-inbound check; if several pairs match, the
                    // last numeric bitrate seen is kept.
                    continue;
                }
            }
            if ("remote-inbound-rtp".equals(stats.getType())) {
                Object kind = members.get("kind");
                if (kind == null) {
                    kind = members.get("mediaType");
                }
                if ("video".equals(String.valueOf(kind))) {
                    String.valueOf(members.get("fractionLost"));
                    String.valueOf(members.get("packetsLost"));
                    String.valueOf(members.get("roundTripTime"));
                }
            }
        }
        for (RTCStats stats : report.getStatsMap().values()) {
            if (!"outbound-rtp".equals(stats.getType())) {
                continue;
            }
            Map<String, Object> members = stats.getMembers();
            Object kind = members.get("kind");
            // Either member name may carry the media kind, so mediaType is read when kind is
            // absent.
            if (kind == null) {
                kind = members.get("mediaType");
            }
            if (!"video".equals(String.valueOf(kind))) {
                continue;
            }
            Object codecId = members.get("codecId");
            if (codecId != null) {
                RTCStats codecStats = report.getStatsMap().get(String.valueOf(codecId));
                if (codecStats != null) {
                    String.valueOf(codecStats.getMembers().get("mimeType"));
                }
            }
            Object frameWidth = members.get("frameWidth");
            Object frameHeight = members.get("frameHeight");
            // Only positive numeric dimensions update the stored size and activity time; otherwise
            // the earlier size stays and feeds the checks below.
            if (frameWidth instanceof Number && frameHeight instanceof Number) {
                int width = ((Number) frameWidth).intValue();
                int height = ((Number) frameHeight).intValue();
                if (width > 0 && height > 0) {
                    owner.client.frameWidth = width;
                    owner.client.frameHeight = height;
                    owner.client.lastActivityMs = SystemClock.elapsedRealtime();
                }
            }
            owner.client.applyVideoQualityPolicy(owner.peer, owner.connectionId);
            String qualityLimitationReason = String.valueOf(members.get("qualityLimitationReason"));
            // In hd mode at least 2.5 Mbps of available bitrate counts as evidence; in any other
            // mode 2.1 Mbps is enough.
            double evidenceThresholdBps = "hd".equals(owner.client.getQualityMode())
                    ? 2_500_000.0 : 2_100_000.0;
            // The long product avoids int overflow; for example 960x540 gives 518400 pixels, which
            // is below 921600, so it counts as low resolution.
            boolean lowResolution = owner.client.frameWidth > 0
                    && ((long) owner.client.frameWidth * owner.client.frameHeight) < 1280L * 720L;
            // Counts as evidence when the bitrate meets the threshold, the limitation reason is
            // not cpu in any case, and the resolution is low.
            boolean bandwidthLimited = availableOutgoingBitrate >= evidenceThresholdBps
                    && !"cpu".equalsIgnoreCase(qualityLimitationReason)
                    && lowResolution;
            // Evidence in consecutive reports raises the counter to at most 3, for example 1, 2, 3
            // and then 3 again, while any report without evidence resets it to 0.
            owner.client.negotiationRound = bandwidthLimited
                    ? Math.min(3, owner.client.negotiationRound + 1) : 0;
            long stableForMs = SystemClock.elapsedRealtime();
            // The bitrate is reapplied once the counter reaches 2 and at least 30 s have passed
            // since connectedSince; both are then reset, so another reapply needs two more
            // evidence reports and another 30 s.
            if (owner.client.negotiationRound >= 2
                    && stableForMs - owner.client.connectedSince >= 30_000L) {
                owner.client.negotiationRound = 0;
                owner.client.connectedSince = stableForMs;
                owner.client.getQualityMode();
                owner.client.applyVideoBitrate(owner.peer, owner.connectionId, true);
            }
            Object encoderImplementation = members.get("encoderImplementation");
            if (encoderImplementation != null) {
                String encoderName = String.valueOf(encoderImplementation);
                if (WebRtcClient.isSoftwareCodec(encoderName)) {
                    return;
                }
                if (owner.client.h264EncoderNames.contains(encoderName.toLowerCase(Locale.US))) {
                    return;
                }
            }
            return;
        }
    }

}
