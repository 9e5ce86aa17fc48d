/*
 * Takes the target's pending value under its lock, resets the field to NOT_SET, and then delivers
 * the taken value after the lock is released, so deliver runs without holding it.
 */
package unnamed;

public final class PendingDeliveryRunnable implements Runnable {
    public final Descriptor target;

    public PendingDeliveryRunnable(Descriptor target) {
        this.target = target;
    }

    @Override
    public final void run() {
        Descriptor owner = this.target;
        Object pending;
        synchronized (owner.lock) {
            pending = owner.pendingValue;
            owner.pendingValue = Descriptor.NOT_SET;
        }

        owner.deliver(pending);
    }
}
