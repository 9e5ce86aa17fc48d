/*
 * Watches the monitor's player on each checkProgress call. It keeps the last seen period, ad
 * indexes and position, together with the time they last changed. A change restarts that clock and
 * reschedules through the handler. A state that stays unchanged for timeoutMs raises a
 * StuckPlayerEvent.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

/**
 * Reports a player whose position does not change while it is playing.
 */
public final class StuckPlayerDetector {

	public final PlayerWatchdog monitor;
	public final int timeoutMs;



	/**
	 * Creates an instance.
	 *
	 * @param timeoutMs How long the position may stay unchanged before the player is reported, in milliseconds.
	 */
	public StuckPlayerDetector(PlayerWatchdog monitor, int timeoutMs) {
		this.monitor = monitor;
		this.timeoutMs = timeoutMs;
	}

	public void checkProgress() {
		jld player = monitor.handler;
		MediaPlayerApi player2 = monitor.player;
		// Pausing or stopping ends tracking, so the next check while playing starts a fresh watch.
		if (!player2.isPlaying()) {
			if (tracking) {
				player.i(2);
			}
			tracking = false;
			return;
		}

		PlaybackTimeline timeline = player2.getCurrentTimeline();
		Object periodUid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(player2.getCurrentPeriodIndex());
		int adGroupIndex = player2.getCurrentAdGroupIndex();
		int adIndexInAdGroup = player2.getCurrentAdIndexInAdGroup();
		long currentPosition = player2.getCurrentPosition();
		// Outside ads, the period's window offset, converted from microseconds to milliseconds, is
		// subtracted from the position.
		if (periodUid != null && adGroupIndex == -1) {
			currentPosition -= TimeUtil.usToMs(timeline.getPeriodByUid(periodUid, monitor.listeners).windowOffsetUs);
		}
		long nowMs = SystemClock.elapsedRealtime();
		if (!tracking || !Objects.equals(periodUid, lastPeriodUid) || adGroupIndex != lastAdGroupIndex
				|| adIndexInAdGroup != lastAdIndexInAdGroup || currentPosition != lastPositionMs) {
			tracking = true;
			lastChangeTimeMs = nowMs;
			lastPeriodUid = periodUid;
			lastAdGroupIndex = adGroupIndex;
			lastAdIndexInAdGroup = adIndexInAdGroup;
			lastPositionMs = currentPosition;
			player.i(2);
			player.k(2, timeoutMs);
		} else if (nowMs - lastChangeTimeMs >= timeoutMs) {
			monitor.stuckListener.onStuckPlayerDetected(new StuckPlayerEvent(2, timeoutMs));
		}
	}

	public boolean tracking;
	public long lastChangeTimeMs;
	public Object lastPeriodUid;
	public int lastAdGroupIndex;
	public int lastAdIndexInAdGroup;
	public long lastPositionMs;

}
