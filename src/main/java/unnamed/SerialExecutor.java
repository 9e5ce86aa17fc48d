/*
 * Runs submitted tasks one at a time on a delegate executor. execute wraps each task in
 * SerialTask, queues it, and starts it only when nothing is active. scheduleNext hands the next
 * queued task to the delegate and records it in activeTask, which becomes null once the queue is
 * empty. Both methods work under one lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public final Executor delegate;
    public final ArrayDeque tasks;
    public final Object lock;
    public Runnable activeTask;

    public SerialExecutor(Executor executor) {
        // getClass() rejects a null delegate with NullPointerException.
        executor.getClass();
        this.delegate = executor;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    @Override
    public final void execute(Runnable runnable) {
        runnable.getClass();
        synchronized (this.lock) {
            this.tasks.offer(new SerialTask(runnable, this));
            if (this.activeTask == null) {
                scheduleNext();
            }
        }
    }

    public final void scheduleNext() {
        synchronized (this.lock) {
            Runnable next = (Runnable) this.tasks.poll();
            this.activeTask = next;
            if (next != null) {
                this.delegate.execute(next);
            }
        }
    }
}
