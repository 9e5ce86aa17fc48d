/*
 * Calls the owner's dispatch with a stored handle and index while holding the owner's lock.
 */
package unnamed;

public final class LockedTask implements Runnable {
    public final TaskDispatcher owner;
    public final TaskHandle item;
    public final int index;

    public LockedTask(TaskDispatcher taskDispatcherSetup, TaskHandle taskHandle, int multiplierCheck) {
        this.owner = taskDispatcherSetup;
        this.item = taskHandle;
        this.index = multiplierCheck;
    }

    @Override
    public final void run() {
        TaskDispatcher taskDispatcherSetup = this.owner;
        TaskHandle taskHandle = this.item;
        int multiplierCheck = this.index;
        // Holding owner.lock serializes this dispatch with any other code that synchronizes on
        // that lock.
        synchronized(taskDispatcherSetup.lock) {
            taskDispatcherSetup.dispatch(taskHandle, multiplierCheck);
        }
    }
}
