/*
 * Runnable that cancels the held Toast when run, on whichever thread runs it.
 */
package unnamed;

import android.widget.Toast;

public final class ToastCanceler implements Runnable {
    public final Toast toast;

    public ToastCanceler(Toast toast) {
        this.toast = toast;
    }

    public final void run() {
        this.toast.cancel();
    }
}
