/*
 * Task listener that, once the task completes, calls the messaging service's a method with the
 * stored intent. The task's result is never read, so success, failure and cancellation are handled
 * alike.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessagingService;

public final class ServiceIntentCompleteListener implements OnCompleteListener {
    public final FirebaseMessagingService service;
    public final Intent intent;

    public ServiceIntentCompleteListener(FirebaseMessagingService firebaseMessagingService, Intent intent) {
        this.service = firebaseMessagingService;
        this.intent = intent;
    }

    public final void onComplete(Task task) {
        this.service.a(this.intent);
    }
}
