/*
 * Runnable that completes a TaskCompletionSource with the result of firebaseMessaging.a().
 * Whatever thread runs it, the outcome can then be observed as a Task.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenFetchTask implements Runnable {
    public final FirebaseMessaging firebaseMessaging;
    public final TaskCompletionSource taskCompletionSource;

    public TokenFetchTask(FirebaseMessaging firebaseMessaging, TaskCompletionSource taskCompletionSource) {
        this.firebaseMessaging = firebaseMessaging;
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FirebaseMessaging firebaseMessaging = this.firebaseMessaging;
        TaskCompletionSource taskCompletionSource = this.taskCompletionSource;
        // Any Exception from the call fails the task instead of escaping run; Errors still
        // propagate.
        try {
            taskCompletionSource.setResult(firebaseMessaging.a());
        } catch (Exception e) {
            taskCompletionSource.setException(e);
        }
    }
}
