package unnamed;

import android.widget.Toast;

/**
 * Takes a short toast off the screen when it runs.
 */
public final class ToastDismissRunnable implements Runnable {
    public final Toast toast;

    public ToastDismissRunnable(Toast toast) {
        this.toast = toast;
    }

    @Override
    public final void run() {
        this.toast.cancel();
    }
}
