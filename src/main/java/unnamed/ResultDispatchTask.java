/*
 * Runs after a loader task finishes and decides what to do with its result. A task that was
 * cancelled or superseded only frees the loader's cancelling slot and starts any pending task. The
 * current task, if the loader is not abandoned, clears currentTask and passes the payload to the
 * listener. The task's status becomes 3 in every case.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;

public final class ResultDispatchTask implements Runnable {
    public final AsyncTask2 dispatcher;
    public final Object payload;

    public ResultDispatchTask(AsyncTask2 dispatcher, Object payload) {
        this.dispatcher = dispatcher;
        this.payload = payload;
    }

    @Override
    public final void run() {
        AsyncTask2 dispatcher = this.dispatcher;
        Object object = this.payload;
        boolean cancelled = dispatcher.cancelled.get();
        TaskLoader loader = dispatcher.loader;
        if (cancelled) {
            // Only the task recorded as cancellingTask may clear that slot and start the pending
            // task.
            if (loader.cancellingTask == dispatcher) {
                SystemClock.uptimeMillis();
                loader.cancellingTask = null;
                loader.executePendingTask();
            }
        } else if (loader.currentTask != dispatcher) {
            if (loader.cancellingTask == dispatcher) {
                SystemClock.uptimeMillis();
                loader.cancellingTask = null;
                loader.executePendingTask();
            }
        } else if (!loader.abandoned) {
            SystemClock.uptimeMillis();
            loader.currentTask = null;
            LoadListener listener = loader.listener;
            if (listener != null) {
                // Results are set directly on the main thread and posted from any other thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    listener.setResult(object);
                } else {
                    listener.postResult(object);
                }
            }
        }
        dispatcher.status = 3;
    }
}
