/*
 * Wraps a PriorityCallable in a FutureTask that is tied to an AsyncTask2. When the future
 * finishes, its outcome goes to that task's postResult, but only while the task's taskInvoked flag
 * is false. A normal result is posted as it is and a cancellation posts null. Failures thrown by
 * the callable are reported through Logger9 and are not posted.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AsyncTaskFuture extends FutureTask {

    public final AsyncTask2 task;

    public AsyncTaskFuture(AsyncTask2 asyncTask, PriorityCallable priorityCallable) {
        super(priorityCallable);
        this.task = asyncTask;
    }

    @Override
    public final void done() {
        AsyncTask2 asyncTask = this.task;
        AtomicBoolean taskInvoked = asyncTask.taskInvoked;
        try {
            Object obj = get();
            // Each posting path checks taskInvoked first, so postResult runs only while that flag
            // is false.
            if (!taskInvoked.get()) {
                asyncTask.postResult(obj);
            }
        } catch (InterruptedException e) {
            Log.w("AsyncTask", e);
        } catch (ExecutionException e) {
            // getCause unwraps the exception thrown inside the callable, so the report names the
            // underlying failure rather than the wrapper.
            Logger9.reportError("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            if (!taskInvoked.get()) {
                asyncTask.postResult(null);
            }
        } catch (Throwable e) {
            Logger9.reportError("An error occurred while executing doInBackground()", e);
        }
    }
}
