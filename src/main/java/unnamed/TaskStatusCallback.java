/*
 * Status callback tied to one result handler at construction, which passes each onStatus call to
 * handleStatus unchanged and performs no checks of its own.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

// Forwards a received status to the result callback.
public final class TaskStatusCallback extends StatusCallbackBase {
    public final SignInResultCallback taskSource;

    public TaskStatusCallback(SignInResultCallback taskCompletionSource) {
        super();
        this.taskSource = taskCompletionSource;
    }

    @Override public final void onStatus(Status status) {
        this.taskSource.handleStatus(status);
    }
}
