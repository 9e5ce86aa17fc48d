/*
 * Gives a clock that starts at baseTime and runs at rate times real elapsed time since startTime,
 * e.g. base 1000, start 5000, rate 2, now 5500 gives 2000.
 */
package unnamed;

import android.os.SystemClock;

public final class ClockSupplier implements TimeSupplier {
    public final long baseTime;
    public final long startTime;
    public final float rate;

    public ClockSupplier(long baseTime, long startTime, float rate) {
        this.baseTime = baseTime;
        this.startTime = startTime;
        this.rate = rate;
    }

    @Override
    public final long get() {
        long elapsed = (long) ((SystemClock.elapsedRealtime() - this.startTime) * this.rate);
        return this.baseTime + elapsed;
    }
}
