/*
 * Runnable that finishes the owner's activity when it runs, so the finish can be scheduled as a
 * task.
 */
package unnamed;

public final class FinishActivityTask implements Runnable {
    public final ActivityHolder owner;

    public FinishActivityTask(ActivityHolder activityHolder) {
        this.owner = activityHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.activity.finish();
    }
}
