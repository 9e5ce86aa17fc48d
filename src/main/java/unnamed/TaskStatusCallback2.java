/*
 * Bridges a status callback to a Task. When status.Q() is true, the TaskCompletionSource gets a
 * null result; otherwise it fails with the exception that StatusErrors.toException builds from the
 * status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskStatusCallback2 extends StatusCallback {

	public final TaskCompletionSource taskSource;

	public TaskStatusCallback2(ServiceClient client, TaskCompletionSource taskCompletionSource) {
		super();
		this.taskSource = taskCompletionSource;
	}

	@Override
	public final void onResult(Status status) {
		boolean successful = status.Q();
		TaskCompletionSource taskCompletionSource = this.taskSource;
		if (successful) {
			taskCompletionSource.setResult(null);
		} else {
			taskCompletionSource.setException(StatusErrors.toException(status));
		}
	}
}
