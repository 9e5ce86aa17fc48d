/*
 * Runs tasks on one shared dispatcher thread. execute runs a task inline when the caller is
 * already the thread stored in mainThread. Otherwise enqueue wraps the task in a DispatcherTask
 * and hands it to a single-thread executor that is created lazily with DispatcherThreadFactory.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public final class MainThreadDispatcher extends Thread {

    public static final Logger logger = Logger.getLogger(MainThreadDispatcher.class.getName());
    public static final DispatcherThreadFactory threadFactory = new DispatcherThreadFactory();
    public static MainThreadDispatcher mainThread = null;
    public static ExecutorService executor = null;
    public static int pendingCount = 0;

    public MainThreadDispatcher(Runnable runnable) {
        super(runnable);
    }

    public static void execute(Runnable runnable) {
        // mainThread starts as null, so until it is set every task goes through the queue.
        if (Thread.currentThread() == mainThread) {
            runnable.run();
        } else {
            enqueue(runnable);
        }
    }

    public static void enqueue(Runnable runnable) {
        ExecutorService svc;
        // The class lock makes the counter increment and the one-time executor creation atomic, so
        // concurrent callers share one executor.
        synchronized (MainThreadDispatcher.class) {
            pendingCount++;
            svc = executor;
            if (svc == null) {
                svc = Executors.newSingleThreadExecutor(threadFactory);
                executor = svc;
            }
        }
        Runnable wrapped = new DispatcherTask(runnable);
        // The task is submitted after the lock is released, so the lock covers only the counter
        // and executor setup.
        svc.execute(wrapped);
    }
}
