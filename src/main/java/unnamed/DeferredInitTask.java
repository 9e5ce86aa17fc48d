/*
 * Runnable that passes the host's target to ImageSaver.save, reading the target when the task runs
 * rather than when it is created.
 */
package unnamed;

import com.selvitro.BVRUltimate.InitHost;

public final class DeferredInitTask implements Runnable {
    public final InitHost owner;

    public DeferredInitTask(InitHost owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ImageSaver.save(this.owner.target);
    }
}
