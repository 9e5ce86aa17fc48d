/*
 * Tracks a retry deadline whose delay grows step by step through the BackoffDelays table.
 */
package unnamed;

public final class BackoffTimer {
    public long deadlineMillis;
    public int step;

    /**
     * Uses the delay for the current step, then moves the step on. Step stops at 4, so once it
     * reaches 4 every later call reuses DELAYS_MILLIS[4].
     */
    public final void advance() {
        int i = this.step;
        long j = BackoffDelays.DELAYS_MILLIS[i];
        if (i < 4) {
            this.step = i + 1;
        }
        // The deadline is in milliseconds from System.nanoTime, a monotonic clock rather than wall
        // time, so any comparison must use the same source.
        this.deadlineMillis = (System.nanoTime() / 1000000) + j;
    }
}
