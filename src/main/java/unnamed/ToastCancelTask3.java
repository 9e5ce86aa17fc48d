/*
 * Cancels a toast when run. If cancelling throws, the exception's text is appended to the log of
 * the host's MainService instead of being thrown on.
 */
package unnamed;

import android.widget.Toast;

import com.selvitro.BVRUltimate.MainService;

public final class ToastCancelTask3 implements Runnable {
    public final Toast toast;
    public final ToastRunnable3 host;

    public ToastCancelTask3(ToastRunnable3 toastHost, Toast toast) {
        this.host = toastHost;
        this.toast = toast;

    }

    @Override
    public void run() {
        MainService service;
        try {
            this.toast.cancel();
        } catch (Exception e) {
            service = this.host.service;
            String msg = e.toString();
            MainService current = MainService.instance;
            service.appendLog(msg);
        }

    }
}
