/*
 * Clears both references held by a ReferenceHolder when run, setting second and then first to
 * null.
 */
package unnamed;

public final class FieldResetTask implements Runnable {
    public final ReferenceHolder target;

    public FieldResetTask(ReferenceHolder target) {
        this.target = target;
    }

    @Override
    public final void run() {
        ReferenceHolder target = this.target;
        target.second = null;
        target.first = null;
    }
}
