/*
 * Shows a short toast of the stored message with the receiver's context, choosing the toast class
 * by API level.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.selvitro.BVRUltimate.Receivers.RestartAlarmsReceiver;

import me.drakeet.support.toast.ToastCompat;

/**
 * Runnable that displays a toast message with the receiver's Context.
 */
public final class ShowMessageRunnable implements Runnable {

    public final RestartAlarmsReceiver receiver;
    public final String message;

    public ShowMessageRunnable(RestartAlarmsReceiver receiver, String message) {
        this.receiver = receiver;
        this.message = message;
    }

    @Override
    public final void run() {
        Context context = receiver.context;
        // API 25 uses a toast wrapper with a failure handler.
        if (Build.VERSION.SDK_INT == 25) {
            ToastCompat toast = ToastCompat.makeText(context, message, Toast.LENGTH_SHORT);
            // The listener is given the message text, so it can report a failure together with
            // that message.
            toast.setBadTokenListener(new ToastCallback(message));
            toast.show();
        } else {
            // Every other API level uses the platform toast directly.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
