/*
 * Time source that returns SystemClock's nanoseconds since boot, including time spent in deep
 * sleep.
 */
package unnamed;

import android.os.SystemClock;

public abstract class ElapsedNanoClock {
    public long elapsedNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }
}
