/*
 * Completes a task with the auth token when a server message arrives with registrationStatus 3, 4
 * or 5.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TokenResultListener implements ResultCallback4 {
    public final TaskCompletionSource taskSource;

    public TokenResultListener(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final boolean accept(ServerMessage serverMessage) {
        int i = serverMessage.registrationStatus;
        // Any other status returns false and leaves the task pending; exceptions are likewise
        // declined below.
        if (i != 3 && i != 4 && i != 5) {
            return false;
        }
        this.taskSource.trySetResult(serverMessage.authToken);
        return true;
    }

    @Override
    public final boolean onException(Exception exc) {
        return false;
    }
}
