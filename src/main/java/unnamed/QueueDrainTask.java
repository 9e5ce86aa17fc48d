/*
 * Runnable that loops forever, blocking on the cleaner's queue and passing each dequeued reference
 * to the cleaner's clean method.
 */
package unnamed;

public final  class QueueDrainTask
implements Runnable {
    public final ReferenceCleaner owner;

    @Override
    public final void run() {
        ReferenceCleaner cleaner = this.owner;
        while (true) {
            try {
                CleanableReference reference = (CleanableReference)cleaner.queue.remove();
                cleaner.clean(reference);
            }
            catch (InterruptedException interruptedException) {
                // Sets the interrupt status again; the loop does not exit when the thread is
                // interrupted.
                Thread.currentThread().interrupt();
            }
        }
    }

    public QueueDrainTask(ReferenceCleaner owner) {
        this.owner = owner;
    }
}
