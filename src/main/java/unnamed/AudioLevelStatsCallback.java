/*
 * Turns a WebRTC stats report into an inbound audio level stored in owner.audioLevel. It takes the
 * first inbound-rtp audio entry and derives an RMS value from how much total energy and sample
 * duration grew since the previous report. The previous values are kept in owner fields between
 * calls. If that fails, it falls back to the entry's audioLevel member. Every delivery ends by
 * clearing owner.statsInFlight.
 */
package unnamed;

import android.util.Log;

import java.util.Map;

import livekit.org.webrtc.RTCStats;
import livekit.org.webrtc.RTCStatsCollectorCallback;
import livekit.org.webrtc.RTCStatsReport;

public final class AudioLevelStatsCallback implements RTCStatsCollectorCallback {
    public final WebRtcClient owner;

    public AudioLevelStatsCallback(WebRtcClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onStatsDelivered(RTCStatsReport report) {
        // -1 means "no level"; it is what gets stored when the report is null or holds no inbound
        // audio entry.
        float level = -1f;
        try {
            if (report != null) {
                for (RTCStats stats : report.getStatsMap().values()) {
                    if (!"inbound-rtp".equals(stats.getType())) continue;
                    Map<String, Object> members = stats.getMembers();
                    // Reads the media kind from "kind", or from "mediaType" when "kind" is absent.
                    Object currentMember = members.get("kind");
                    if (currentMember == null) {
                        currentMember = members.get("mediaType");
                    }
                    if (!"audio".equals(currentMember)) continue;
                    String statsId = stats.getId();
                    Object totalEnergyObject = members.get("totalAudioEnergy");
                    double totalEnergy = totalEnergyObject instanceof Number
                            ? ((Number) totalEnergyObject).doubleValue()
                            : Double.NaN;
                    Object durationObject = members.get("totalSamplesDuration");
                    double totalDuration = durationObject instanceof Number
                            ? ((Number) durationObject).doubleValue()
                            : Double.NaN;
                    if (!Double.isNaN(totalEnergy) && !Double.isInfinite(totalEnergy)
                            && !Double.isNaN(totalDuration) && !Double.isInfinite(totalDuration)) {
                        // The delta is used only when the entry has the same id as last time and
                        // both stored baselines are non-negative. Duration must also strictly
                        // grow, so the divisor is above zero, and energy must not shrink. Example:
                        // stored 0.50 and 10.0 s, now 0.52 and 10.5 s, gives sqrt(0.02 / 0.5) =
                        // 0.2, which is passed to toAudioLevel.
                        if (statsId.equals(owner.lastError)
                                && owner.lastAudioLevelDb >= 0.0
                                && owner.lastAudioPeakDb >= 0.0
                                && totalDuration > owner.lastAudioPeakDb
                                && totalEnergy >= owner.lastAudioLevelDb) {
                            level = WebRtcClient.toAudioLevel(
                                    Math.sqrt((totalEnergy - owner.lastAudioLevelDb)
                                            / (totalDuration - owner.lastAudioPeakDb)));
                        } else {
                            level = -1f;
                        }
                        // The baseline is updated even when the delta was rejected, so a new
                        // stream id or reset counters cost only one report.
                        owner.lastError = statsId;
                        owner.lastAudioLevelDb = totalEnergy;
                        owner.lastAudioPeakDb = totalDuration;
                    } else {
                        level = -1f;
                    }
                    // Used when no delta level was produced or the converted value is negative.
                    if (level < 0f) {
                        Object levelObject = members.get("audioLevel");
                        level = WebRtcClient.toAudioLevel(levelObject instanceof Number
                                ? ((Number) levelObject).doubleValue()
                                : Double.NaN);
                    }
                    // Only the first matching inbound audio entry is considered.
                    break;
                }
            }
            owner.audioLevel = level;
        } catch (Throwable t) {
            owner.audioLevel = -1f;
            Log.w("BVRUltimateTAG", "BVR waveform: inbound audio stats unsupported", t);
        } finally {
            owner.statsInFlight.set(false);
        }
    }
}
