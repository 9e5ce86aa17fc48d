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
        // compareAndSet runs only when count is positive, so the task is marked launched
        // only when it launches. Later runs with a positive count can then still launch.
        if (ready && owner.launched.compareAndSet(false, true)) {
            CoroutineLauncher.launch(owner.scopeHolder.scope(), owner.context, null, new LaunchBlock(owner, null), 2);
            return;
        }
    }
}
