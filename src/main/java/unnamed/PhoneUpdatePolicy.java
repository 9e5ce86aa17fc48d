/*
 * Completion listener for a policy fetch: on success it applies the policy, then in every case
 * starts another fetch with an interval chosen from the mode flags and chains a
 * PolicyFetchListener to it.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class PhoneUpdatePolicy implements OnCompleteListener {
    public final Context context;
    public final iq5 settings;
    public final boolean developerMode;
    public final boolean frequentUpdates;

    public PhoneUpdatePolicy(Context context, iq5 settings, boolean developerMode, boolean frequentUpdates) {
        this.context = context;
        this.settings = settings;
        this.developerMode = developerMode;
        this.frequentUpdates = frequentUpdates;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            PolicyLogger.applyPolicy(this.settings, this.context);
        }
        // developerMode wins over frequentUpdates: developer mode gives 0, frequent updates 60,
        // otherwise 900.
        long fetchInterval = this.developerMode ? 0L : this.frequentUpdates ? 60L : 900L;
        try {
            this.settings.c(fetchInterval).addOnCompleteListener(new PolicyFetchListener(this.settings, this.context));
        } catch (RuntimeException e) {
            Log.w("BVR-PhoneUpdate", "Policy fetch failed", e);
            PolicyLogger.onFetchFailed();
        }
    }
}
