/*
 * Sets the running thread's priority to -16 before running the wrapped Runnable. The priority is
 * not restored afterwards.
 */
package unnamed;

public final class PriorityRunnable6 implements Runnable {
   public final Runnable delegate;

   public PriorityRunnable6(Runnable delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void run() {
      android.os.Process.setThreadPriority(-16);
      this.delegate.run();
   }
}
