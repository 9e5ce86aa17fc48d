/*
 * Completes a task with true when a query's status state equals 1, and with false otherwise.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TrySetResultListener implements OnSuccessListener {
    public final TaskCompletionSource completionSource;


    @Override
    public final void onSuccess(Object obj) {
        boolean z;
        QueryResult queryResult = (QueryResult) obj;
        TagLogger logger = StatusQueries.logger;
        // A null result completes with false; a non-null result must carry status info, or
        // checkNotNull fails.
        if (queryResult != null) {
            StatusInfo statusInfo = queryResult.response.info;
            Preconditions5.checkNotNull(statusInfo);
            z = statusInfo.state == 1;
        } else {
            z = false;
        }
        // trySetResult does nothing if the source is already completed, where setResult would
        // throw.
        completionSource.trySetResult(Boolean.valueOf(z));
    }

    public TrySetResultListener(TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }
}
