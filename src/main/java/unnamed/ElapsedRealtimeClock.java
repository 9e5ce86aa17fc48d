package unnamed;

import android.os.SystemClock;

/** Clock backed by monotonic {@code elapsedRealtime()} values. */
public final class ElapsedRealtimeClock implements g33 {
  @Override
  public long a() {
    return SystemClock.elapsedRealtime();
  }
}
