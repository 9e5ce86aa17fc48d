/*
 * Timeout task that logs the consent timeout and completes the task with false. trySetResult
 * leaves an already completed task unchanged, so an answer that arrived first wins.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TimeoutConsentRunnable implements Runnable {
    public final TaskCompletionSource taskSource;

    public TimeoutConsentRunnable(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void run() {
        ConsentLog.logger.log("get checkbox consent timed out");
        Boolean valueOf = Boolean.FALSE;
        this.taskSource.trySetResult(valueOf);
    }
}
