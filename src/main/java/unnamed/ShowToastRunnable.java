/*
 * Runnable that shows the given message as a short toast using the service's context, logging any
 * failure through the service instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.selvitro.BVRUltimate.CameraXService;

import me.drakeet.support.toast.ToastCompat;

public final class ShowToastRunnable implements Runnable {
    public final CameraXService service;
    public final String message;

    public ShowToastRunnable(CameraXService service, String message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public final void run() {
        CameraXService service = this.service;
        int sdkInt;
        Context context;
        // If reading the SDK level or the context fails, the error is logged and no toast is
        // shown.
        try {
            sdkInt = Build.VERSION.SDK_INT;
            context = service.context;
        } catch (Exception e) {
            service.logError(e.toString());
            return;
        }
        String message = this.message;
        try {
            // Android 7.1 needs a toast that guards against a bad window token
            if (sdkInt == 25) {
                ToastCompat toast = ToastCompat.makeText(context, message, Toast.LENGTH_SHORT);
                // The listener receives the message in case the window token turns out to be bad.
                toast.setBadTokenListener(new ToastCallback(message));
                toast.show();
                return;
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Failures while creating or showing either kind of toast are logged, not rethrown.
            service.logError(e.toString());
        }
    }
}
