/*
 * Detects a player that keeps reporting playing after the end of its current content period or ad.
 * Each check works out position and duration for that item. While playback is still before the
 * end, it schedules message 3 on the handler for when the end should be reached. At or past the
 * end, it starts a timer keyed on the period uid and ad indices, and reports a stuck-player event
 * once the same item has stayed there for the configured timeout.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class PlaybackStuckMonitor {
    public final PlayerHost player;
    public final int playerStuckTimeoutMs;
    public boolean stuckCheckActive;
    public int stuckLastAdGroupIndex;
    public int stuckLastAdIndex;
    public Object stuckLastAdUid;
    public long stuckSinceMs;

    public PlaybackStuckMonitor(PlayerHost player, int playerStuckTimeoutMs) {
        this.player = player;
        this.playerStuckTimeoutMs = playerStuckTimeoutMs;
    }

    public final void check() {
        PlayerHost helper = player;
        TimelinePeriod period = helper.period;
        PlaybackHandler handlerWrapper = helper.handler;
        MediaPlayerApi player = this.player.player;
        Object currentPeriodUid;
        PlayerTimeline currentTimeline = player.getCurrentTimeline();
        if (currentTimeline.isEmpty()) {
            currentPeriodUid = null;
        } else {
            currentPeriodUid = currentTimeline.getUidOfPeriod(player.getCurrentPeriodIndex());
        }
        int currentAdGroupIndex = player.getCurrentAdGroupIndex();
        int currentAdIndexInAdGroup = player.getCurrentAdIndexInAdGroup();
        long currentPosition = player.getCurrentPosition();
        long duration;
        // For content outside an ad, the position is made relative to the period by subtracting
        // the period's offset in the window, and the duration comes from the period.
        if (currentPeriodUid != null && currentAdGroupIndex == -1) {
            currentTimeline.getPeriodByUid(currentPeriodUid, period);
            currentPosition -= ThreadUtil.usToMs(period.positionInWindowUs);
            duration = ThreadUtil.usToMs(period.durationUs);
        } else if (currentAdGroupIndex != -1) {
            duration = player.getDuration();
        } else {
            // No period and no ad leaves the duration at this sentinel, which means unknown and
            // disables both scheduling and stuck detection.
            duration = -9223372036854775807L;
        }
        boolean isPlaying = player.isPlaying();
        if (!isPlaying || duration == -9223372036854775807L || currentPosition < duration) {
            handlerWrapper.removeMessages(3);
            if (isPlaying && duration != -9223372036854775807L) {
                // The delay is the remaining time scaled by playback speed, for example duration
                // 10000, position 7000 and speed 1.5 give ceil(3000 / 1.5) = 2000 ms.
                handlerWrapper.sendEmptyMessageDelayed(3, (int) Math.ceil((duration - currentPosition) / player.getPlaybackParameters().speed));
            }
            stuckCheckActive = false;
            return;
        }
        ((HandlerClock) helper.clock).getClass();
        long nowMonoMs = SystemClock.elapsedRealtime();
        // Only the same period uid, ad group and ad index as when the timer started count as still
        // stuck; any change restarts the timer below.
        if (stuckCheckActive && Objects.equals(currentPeriodUid, stuckLastAdUid) && currentAdGroupIndex == stuckLastAdGroupIndex && currentAdIndexInAdGroup == stuckLastAdIndex) {
            if (nowMonoMs - stuckSinceMs >= ((long) playerStuckTimeoutMs)) {
                helper.analyticsCollector.onStuckPlayerDetected(new StuckPlayerEvent(3, playerStuckTimeoutMs));
            }
        } else {
            // First time at the end for this item: remember it and schedule message 3 after the
            // full timeout.
            stuckCheckActive = true;
            stuckSinceMs = nowMonoMs;
            stuckLastAdUid = currentPeriodUid;
            stuckLastAdGroupIndex = currentAdGroupIndex;
            stuckLastAdIndex = currentAdIndexInAdGroup;
            handlerWrapper.removeMessages(3);
            handlerWrapper.sendEmptyMessageDelayed(3, playerStuckTimeoutMs);
        }
    }
}
