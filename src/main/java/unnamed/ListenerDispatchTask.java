/*
 * Runnable that calls target.a.a(). Under the target's lock and then the owner's lock, it calls
 * target.f with owner.p and 5 if the owner's set holds an m65 for this target, and it always calls
 * owner.c().
 */
package unnamed;

public final class ListenerDispatchTask implements Runnable {
    public final o65 owner;
    public final ctc target;

    public ListenerDispatchTask(o65 owner, ctc target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void run() {
        ctc target = this.target;
        target.a.a();

        // Locks are taken target first, then owner, so any other code holding both must use the
        // same order.
        synchronized (target.b) {
            synchronized (this.owner) {
                if (this.owner.a.a.contains(new m65(this.target, v95.b))) {
                    o65 owner = this.owner;
                    try {
                        this.target.f(owner.p, 5);
                    } catch (Throwable e) {
                        // Any throwable from the call leaves the task wrapped in li1, and
                        // owner.c() is then skipped.
                        throw new li1(e);
                    }
                }

                this.owner.c();
            }
        }
    }
}
