/*
 * Runnable that switches the split-compat receiver controller for a context to always-on and
 * re-registers it. If this raises a SecurityException, the error is logged and the method returns
 * normally.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class BroadcastReceiverEnabler implements Runnable {
    public final Context context;

    public BroadcastReceiverEnabler(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        AtomicReference instance = SplitCompatState.instance;
        try {
            BroadcastReceiverController controller = ReceiverControllers.get(context);
            // Setting the flag and updating the registration happen under the controller's
            // monitor, so code that synchronizes on the controller sees both as a single step.
            synchronized (controller) {
                controller.alwaysOn = true;
                controller.updateRegistration();
            }
        } catch (SecurityException e) {
            Log.e("SplitCompat", "Failed to set broadcast receiver to always on.");
        }
    }
}
