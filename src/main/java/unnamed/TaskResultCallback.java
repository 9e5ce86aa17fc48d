package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultCallback extends Fido2AppCallbacksStub
{
    public final TaskCompletionSource taskSource;
    
    public TaskResultCallback(final TaskCompletionSource taskSource) {
        super();
        this.taskSource = taskSource;
    }
    
    /**
     * Passes status and pending intent, together with taskSource, to TaskUtil. The waiting
     * Task receives its outcome through that source.
     */
    @Override
    public final void onStatusResult(final Status status, final PendingIntent pendingIntent) {
        TaskUtil.setResultOrApiException(status, pendingIntent, this.taskSource);
    }
}
