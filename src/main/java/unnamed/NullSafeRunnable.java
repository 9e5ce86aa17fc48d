/*
 * Runnable that calls execute on its target when run, and does nothing if the target is null.
 */
package unnamed;

public final class NullSafeRunnable implements Runnable {
    public final RunnableTarget target;

    public NullSafeRunnable(RunnableTarget target) {
        this.target = target;
    }

    @Override
    public final void run() {
        RunnableTarget target = this.target;
        if (target != null) {
            target.execute();
        }
    }
}
