/*
 * Runnable that cancels the given Toast when run, so dismissing it can be posted for later.
 */
package unnamed;

import android.widget.Toast;

public final class ToastCancelTask2 implements Runnable {
    public final Toast toast;

    public ToastCancelTask2(Toast toast) {
        this.toast = toast;
    }

    @Override
    public final void run() {
        this.toast.cancel();
    }
}
