package unnamed;

public final class LaunchIfReadyRunnable implements Runnable {
    public final LaunchState owner;

    public LaunchIfReadyRunnable(LaunchState launchState) {
        this.owner = launchState;
    }

    @Override
    public final void run() {
        LaunchState owner = this.owner;
        boolean ready = owner.count > 0;
        // compareAndSet runs even when count is 0, which marks the task launched without
        // launching. Later runs then never launch.
        if (owner.launched.compareAndSet(false, true) && ready) {
            CoroutineLauncher.launch(owner.scopeHolder.scope(), owner.context, null, new LaunchBlock(owner, null), 2);
            return;
        }
    }
}
