/*
 * Pairs an activity result contract with the listener for its result, both fixed at construction.
 */
package unnamed;

import androidx.activity.result.contract.ActivityResultContract;

public final class TaskPair {
    public final ActivityResultListener listener;
    public final ActivityResultContract contract;

    public TaskPair(ActivityResultContract activityResultContract, ActivityResultListener activityResultListener) {
        this.listener = activityResultListener;
        this.contract = activityResultContract;
    }
}
