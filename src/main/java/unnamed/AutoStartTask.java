package unnamed;

/**
 * A Nearby camera that just made its local room starts streaming on its own shortly after, unless
 * it was stopped meanwhile.
 */
public final class AutoStartTask implements Runnable {
    public final BabyMonitorFragment fragment;
    public final long generation;

    public AutoStartTask(BabyMonitorFragment fragment) {
        this.fragment = fragment;
        this.generation = fragment.actionGeneration;
    }

    @Override
    public final void run() {
        fragment.delayedAutoStart(generation);
    }
}
