/*
 * Completion listener that forwards a failed task's exception into a TaskCompletionSource and does
 * nothing for successful tasks.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

public final class TaskFailureForwarder implements OnCompleteListener {
    public final TaskCompletionSource completionSource;

    public TaskFailureForwarder(TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final void onComplete(Task task) {
        if (!(task.isSuccessful())) {
            Exception exception = task.getException();
            // A failed task must carry an exception; a null one makes requireNonNull throw
            // NullPointerException.
            Objects.requireNonNull(exception);
            // trySetException does not throw if the source already has a result, so a late failure
            // is simply dropped.
            this.completionSource.trySetException(exception);
        }
    }
}
