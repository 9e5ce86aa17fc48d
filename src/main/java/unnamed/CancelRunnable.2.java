package unnamed;

public final class CancelRunnable implements Runnable {
    public final CustomToast task;

    public CancelRunnable(CustomToast toast) {
        this.task = toast;
    }

    @Override
    public final void run() {
        this.task.cancel();
    }
}
