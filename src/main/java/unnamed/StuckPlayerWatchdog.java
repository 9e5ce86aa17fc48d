/*
 * Detects a player stuck while loading. Each checkPlayback call takes a snapshot of the current
 * period uid, ad position and buffered amounts, but only when the player reports playback state 2,
 * wants to play and has suppression reason 0. A changed snapshot is stored with the current time,
 * and message 1 is rescheduled on the monitor's handler after the threshold. A matching snapshot
 * whose stored time is at least the threshold old sends a stuck-player error to the analytics
 * collector. In any other player state, tracking is cleared and the pending message is removed.
 */
package unnamed;

import android.os.SystemClock;
import androidx.media3.common.util.HandlerWrapper;

import java.util.Objects;

public final class StuckPlayerWatchdog {

    public int lastAdGroupIndex;
    public int lastAdIndexInGroup;
    public long lastBufferedDuration;
    public long lastBufferedPosition;
    public long lastCheckTimeMs;
    public Object lastUid;
    public final StuckPlaybackMonitor owner;
    public final int stuckThresholdMs;
    /**
     * True while a snapshot is stored; false makes the next eligible check start a fresh snapshot.
     */
    public boolean tracking;

    public StuckPlayerWatchdog(StuckPlaybackMonitor owner, int stuckThresholdMs) {
        this.owner = owner;
        this.stuckThresholdMs = stuckThresholdMs;
    }

    public final void checkPlayback() {
        StuckPlaybackMonitor monitor = this.owner;
        HandlerWrapper handlerWrapper = monitor.handler;
        MediaPlayerApi player = monitor.player;
        if (player.getPlaybackState() != 2 || !player.getPlayWhenReady() || player.getPlaybackSuppressionReason() != 0) {
            if (this.tracking) {
                handlerWrapper.removeMessages(1);
            }
            this.tracking = false;
            return;
        }
        PlaybackTimeline timeline = player.getCurrentTimeline();
        Object uid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(player.getCurrentPeriodIndex());
        int adGroupIndex = player.getCurrentAdGroupIndex();
        int adIndexInAdGroup = player.getCurrentAdIndexInAdGroup();
        long bufferedPosition = player.getBufferedPosition();
        // For example, buffered 12000 and position 9000 give 3000 ahead; a total buffered duration
        // of 5000 then leaves otherBuffered at 2000, and both values are clamped at 0.
        long bufferedAhead = Math.max(0L, bufferedPosition - player.getCurrentPosition());
        long otherBuffered = Math.max(0L, player.getTotalBufferedDuration() - bufferedAhead);
        // For content (ad group -1) with a known period, the period's window offset is subtracted,
        // so the position is measured in period time.
        if (uid != null && adGroupIndex == -1) {
            bufferedPosition -= ThreadUtil.usToMs(timeline.getPeriodByUid(uid, monitor.period).positionInWindowUs);
        }
        ((HandlerClock) monitor.clock).getClass();
        // elapsedRealtime is monotonic, so wall clock changes cannot fake or hide progress.
        long nowMs = SystemClock.elapsedRealtime();
        // A change in any snapshot field counts as progress and restarts the timer below.
        if (this.tracking && Objects.equals(uid, this.lastUid) && adGroupIndex == this.lastAdGroupIndex && adIndexInAdGroup == this.lastAdIndexInGroup && bufferedPosition == this.lastBufferedPosition && otherBuffered == this.lastBufferedDuration) {
            // With threshold 10000 and a snapshot stored at 50000, a check at 60000 reports and
            // one at 59999 does not; lastCheckTimeMs is not reset, so every later matching call
            // reports again.
            if (nowMs - this.lastCheckTimeMs >= this.stuckThresholdMs) {
                monitor.analyticsCollector.onStuckPlayerDetected(new StuckPlaybackError(1, this.stuckThresholdMs));
            }
            return;
        }
        this.tracking = true;
        this.lastCheckTimeMs = nowMs;
        this.lastUid = uid;
        this.lastAdGroupIndex = adGroupIndex;
        this.lastAdIndexInGroup = adIndexInAdGroup;
        this.lastBufferedPosition = bufferedPosition;
        this.lastBufferedDuration = otherBuffered;
        // Removing before sending leaves only the newly scheduled message 1 from this path.
        handlerWrapper.removeMessages(1);
        handlerWrapper.sendEmptyMessageDelayed(1, this.stuckThresholdMs);
    }
}
