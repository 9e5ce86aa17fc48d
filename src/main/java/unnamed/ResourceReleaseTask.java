/*
 * Tears down a WorkerHost in three steps: release its ManagedComponent, stop its executor and
 * HandlerThread, then complete the CompletionState with null. Releasing the component clears the
 * session state under its lock, cancels any started job, and closes the lazily created
 * SessionClient only if it was initialized. The released flag makes repeat runs skip the component
 * step, while the executor, thread and completion steps run on every call.
 */
package unnamed;

import android.os.HandlerThread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ResourceReleaseTask implements Runnable {
    public final WorkerHost task;
    public final CompletionState completer;

    public ResourceReleaseTask(WorkerHost workerHost, CompletionState completionState) {
        this.task = workerHost;
        this.completer = completionState;
    }

    public final void run() {
        WorkerHost workerHost = this.task;
        CompletionState completionState = this.completer;
        ManagedComponent component = workerHost.component;
        // Only the first call releases the component.
        if (!component.released.getAndSet(true)) {
            // The callback and active flag are cleared outside the lock. The remaining fields and
            // the queue are reset together under state.lock, so code holding that lock sees either
            // the old contents or the fully emptied state.
            SessionState state = component.state;
            state.callback = null;
            state.active = false;
            Object stateLock = state.lock;
            synchronized (stateLock) {
                state.pending = null;
                state.mapping = EmptyMapping.INSTANCE;
                state.items = EmptyItems.INSTANCE;
                state.count = 0;
                state.queue.clear();
            }
            JobHolder jobHolder = component.jobHolder;
            // compareAndSet lets only a caller that finds started true cancel the job. A null job
            // is tolerated, and the job reference is cleared afterwards.
            if (jobHolder.started.compareAndSet(true, false)) {
                CancellableJob job = jobHolder.job;
                if (job != null) {
                    job.cancel(null);
                }
                jobHolder.job = null;
            }
            // Checking isInitialized first avoids creating the client only to close it.
            if (component.lazyClient.isInitialized()) {
                SessionClient client = (SessionClient) component.lazyClient.getValue();
                Object lockObject = client.lock;
                synchronized (lockObject) {
                    // A client that is already closed fails this check, so the owner's current
                    // Releasable is released at most once through this path.
                    if (client.closed) {
                        throw new IllegalStateException("Check failed.");
                    }
                    ((Releasable) client.owner.current.get()).release();
                    client.closed = true;
                }
            }
        }
        if (workerHost.handlerThread != null) {
            Executor executor = workerHost.executor;
            // Only a ResizableScheduledExecutor is shut down here, and only while its inner
            // service is still running; executors of other types are left alone.
            if (executor instanceof ResizableScheduledExecutor) {
                ResizableScheduledExecutor resizableScheduledExecutor = (ResizableScheduledExecutor) executor;
                Object lockObject2 = resizableScheduledExecutor.lock;
                synchronized (lockObject2) {
                    if (!resizableScheduledExecutor.executor.isShutdown()) {
                        ExecutorService executorService = resizableScheduledExecutor.executor;
                        executorService.shutdown();
                    }
                }
            }
            HandlerThread handlerThread = workerHost.handlerThread;
            handlerThread.quit();
        }
        // Completion is signalled last, with a null value, after the thread has been asked to
        // quit.
        completionState.set((Object) null);
    }
}
