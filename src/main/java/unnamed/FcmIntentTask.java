/*
 * Runs one intent through the service's b method on whichever thread executes this task, then
 * completes completionSource so anything waiting on its task is released.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Lets the service handle the intent, then completes the task even if handling throws.
 */
public final class FcmIntentTask implements Runnable {
    public final FirebaseMessagingService service;
    public final Intent intent;
    public final TaskCompletionSource completionSource;

    public FcmIntentTask(FirebaseMessagingService service, Intent intent, TaskCompletionSource completionSource) {
        this.service = service;
        this.intent = intent;
        this.completionSource = completionSource;
    }

    @Override
    public final void run() {
        FirebaseMessagingService service = this.service;
        Intent intent = this.intent;
        TaskCompletionSource cs = this.completionSource;
        try {
            service.b(intent);
        } finally {
            // setResult(null) runs even when b throws, and that exception still leaves run after
            // the task is completed; completing an already completed source throws
            // IllegalStateException.
            cs.setResult(null);
        }
    }
}
