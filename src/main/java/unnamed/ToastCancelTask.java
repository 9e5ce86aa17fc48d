package unnamed;

import android.widget.Toast;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * Cancels a toast when run. If cancel throws, the exception text is logged through the given
 * ToastTask's service.
 */
public final class ToastCancelTask implements Runnable {

    public final ToastTask task;
    public final Toast toast;

    public ToastCancelTask (ToastTask task, Toast toast) {
        this.task = task;
        this.toast = toast;
    }

    @Override
    public final void run () {
        try {
            this.toast.cancel();
        } catch (Exception exception) {
            CameraXService service = this.task.service;
            String imp = exception.toString();
            CameraXService current = CameraXService.instance;
            service.logError(imp);
        }
    }
}
