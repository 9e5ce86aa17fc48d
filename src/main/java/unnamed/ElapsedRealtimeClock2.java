package unnamed;

import android.os.SystemClock;

public final class ElapsedRealtimeClock2 extends ElapsedNanoClock {
    @Override // unnamed.ElapsedNanoClock
    public final long elapsedNanos() {
        // Millisecond resolution only. 1500 ms gives 1,500,000,000 ns.
        return SystemClock.elapsedRealtime() * 1000000;
    }
}
