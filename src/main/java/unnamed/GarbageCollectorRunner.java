/*
 * Starts at most one low-priority background thread, named GarbageCollector, which runs a
 * ResetFlagRunnable built around this runner.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GarbageCollectorRunner {
   public final Runnable task;
   public final AtomicBoolean started = new AtomicBoolean(false);

   public GarbageCollectorRunner(Runnable task) {
      this.task = task;
   }

   public final void start() {
      // getAndSet lets only the first caller through, even when calls are concurrent.
      if (!this.started.getAndSet(true)) {
         Thread thread = new Thread(new ResetFlagRunnable(this));
         thread.setName("GarbageCollector");
         // 1 is Thread.MIN_PRIORITY.
         thread.setPriority(1);
         thread.start();
      }
   }
}
