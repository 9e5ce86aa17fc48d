package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Puts the newly activated update policy in force; when activation fails the last known policy
 * stays.
 */
public final class PolicyCompleteListener implements OnCompleteListener {
    public final PolicyManager manager;
    public final Context context;

    public PolicyCompleteListener(PolicyManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            PolicyLogger.applyPolicy(manager, context);
        } else {
            Log.w("BVR-PhoneUpdate", "Policy activation failed", task.getException());
            PolicyLogger.reportFailure();
        }
    }
}
