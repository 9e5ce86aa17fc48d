package unnamed;

public final class DelayedCancelRunnable implements Runnable {
    public final CustomToast task;

    public DelayedCancelRunnable(CustomToast toast) {
        this.task = toast;
    }

    @Override
    public final void run() {
        this.task.cancel();
    }
}
