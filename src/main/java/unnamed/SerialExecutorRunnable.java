/*
 * Drain loop for SerialExecutor: runs queued tasks one after another, with the running flag
 * guarded by the queue's monitor so only one drain is active at a time.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.RejectedExecutionException;

public final class SerialExecutorRunnable implements Runnable {
   public final SerialExecutor serialExecutor;

   public SerialExecutorRunnable(SerialExecutor serialExecutor) {
      this.serialExecutor = serialExecutor;
   }

   @Override
   public final void run() {
      SerialExecutor executor = this.serialExecutor;
      ArrayDeque queue = executor.queue;
      Runnable next;
      synchronized(queue) {
         // Another drain is already active, so this one exits and tasks never run concurrently.
         if (executor.running) {
            return;
         }

         next = (Runnable)queue.pollFirst();
         // running is true only when a task was actually taken from the queue.
         executor.running = next != null;
      }

      while(next != null) {
         try {
            // Tasks run outside the lock so new tasks can be queued while one runs.
            next.run();
         } catch (Throwable e) {
            synchronized(executor.queue) {
               // On failure running is cleared and a fresh drain is handed to the backing executor
               // so the rest of the queue keeps moving; the Throwable is then rethrown.
               executor.running = false;

               try {
                  executor.executor.execute(executor.drainTask);
               } catch (RejectedExecutionException rejected) {
                  // The backing executor refused the drain task; the original failure is rethrown below.
               }
            }

            throw e;
         }

         synchronized(queue) {
            // Polling and updating running in one locked step keeps an empty queue and running ==
            // false in agreement.
            next = (Runnable)queue.pollFirst();
            executor.running = next != null;
         }
      }
   }
}
