/*
 * Handles completion of a policy fetch task. A failed task is logged and reported through
 * PolicyLogger, and nothing is activated. On success the manager prepares activation and saves its
 * snapshot and auth stores. Once both saves finish, PolicyChain runs on the manager's executor,
 * and PolicyCompleteListener gets the result together with the context. A RuntimeException while
 * setting this up is logged and reported the same way as a failed fetch.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PolicyFetchListener implements OnCompleteListener {
    public final PolicyManager policyManager;
    public final Context context;

    public PolicyFetchListener(PolicyManager policyManager, Context context) {
        this.policyManager = policyManager;
        this.context = context;
    }

    @Override
    public final void onComplete(Task task) {
        PolicyManager manager = policyManager;
        Context ctx = context;
        if (!task.isSuccessful()) {
            Log.w("BVR-PhoneUpdate", "Policy fetch unavailable; retaining last known policy", task.getException());
            PolicyLogger.reportFailure();
        } else {
            try {
                manager.prepareActivation();
                Task snapshotSave = manager.snapshotStore.save();
                Task authSave = manager.authStore.save();
                // whenAllComplete succeeds even when one save failed, so PolicyChain is handed
                // both save tasks rather than a combined failure.
                Tasks.whenAllComplete(new Task[]{snapshotSave, authSave})
                        .continueWithTask(manager.executor, new PolicyChain(manager, snapshotSave, authSave))
                        .addOnCompleteListener(new PolicyCompleteListener(manager, ctx));
            } catch (RuntimeException exception) {
                Log.w("BVR-PhoneUpdate", "Policy activation failed", exception);
                PolicyLogger.reportFailure();
            }
        }
    }
}
