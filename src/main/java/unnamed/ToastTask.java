/*
 * Runnable that shows a short toast with the given message, then posts a ToastCancelTask for that
 * toast 1000 ms later. Any exception is passed as text to service.reportError, including the one
 * thrown when a Handler is created on a thread without a Looper.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.selvitro.BVRUltimate.CameraXService;

import me.drakeet.support.toast.ToastCompat;

public final class ToastTask implements Runnable {
    public final CameraXService service;
    public final String message;
    public final String actionText;

    public ToastTask(CameraXService service, String message, String actionText) {
        this.service = service;
        this.message = message;
        this.actionText = actionText;
    }

    @Override
    public final void run() {
        try {
            int sdkLevel = Build.VERSION.SDK_INT;
            Context context = this.service.context;
            // API 25 shows a custom toast instead of the platform one
            if (sdkLevel == 25) {
                ToastCompat customToast = ToastCompat.makeText(context, this.message, Toast.LENGTH_SHORT);
                // actionText goes only to the bad-token callback and is not shown in the toast.
                customToast.setBadTokenListener(new ToastCallback(this.actionText));

                customToast.show();
                // Handler() binds to the calling thread's Looper, so run must execute on a Looper
                // thread such as the main thread.
                Handler handler = new Handler();
                handler.postDelayed((Runnable) (new ToastCancelTask(this, customToast)), 1000L);
            } else {
                Toast toast = Toast.makeText(context, this.message, Toast.LENGTH_SHORT);

                toast.show();
                Handler handler = new Handler();
                handler.postDelayed((Runnable) (new ToastCancelTask(this, toast)), 1000L);
            }
        } catch (Exception exception) {
            String errorMessage = exception.toString();
            this.service.reportError(errorMessage);
        }
    }
}
