package unnamed;

import android.widget.Toast;

public final class DelayedCancelRunnable implements Runnable {
    public final Toast task;

    public DelayedCancelRunnable(Toast toast) {
        this.task = toast;
    }

    @Override
    public final void run() {
        this.task.cancel();
    }
}
