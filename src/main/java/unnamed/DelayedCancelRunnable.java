package unnamed;

import me.drakeet.support.toast.ToastCompat;

public final class DelayedCancelRunnable implements Runnable {
    public final ToastCompat task;

    public DelayedCancelRunnable(ToastCompat toast) {
        this.task = toast;
    }

    @Override
    public final void run() {
        this.task.cancel();
    }
}
