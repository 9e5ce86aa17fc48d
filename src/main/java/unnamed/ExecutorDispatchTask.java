/*
 * Each run wraps the owner in a new DispatchTask and submits it to the owner's executor, so every
 * run queues one fresh task.
 */
package unnamed;

public final class ExecutorDispatchTask implements Runnable {
    public final DispatchOwner owner;

    public ExecutorDispatchTask(DispatchOwner dispatchOwner) {
        this.owner = dispatchOwner;
    }

    @Override
    public final void run() {
        DispatchOwner owner = this.owner;
        DispatchTask task = new DispatchTask(owner);
        owner.executor.execute(task);
    }
}
