/*
 * Holds an atomic counter that starts at 2147483647 and is set to 0 by reset.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class CounterResetter extends ResettableCounterBase {
   public static final TimeSource timeSource = new TimeSource();
   public final AtomicLong counter = new AtomicLong(2147483647L);

   @Override
   public final void reset() {
      this.counter.set(0L);
   }
}
