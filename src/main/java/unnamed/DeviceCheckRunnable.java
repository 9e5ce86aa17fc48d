/*
 * Runs DeviceChecker.check on the calling thread, then posts a DeviceCheckResultTask carrying this
 * runnable and the result to the context's main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class DeviceCheckRunnable implements Runnable {
    public final Context context;

    public DeviceCheckRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        boolean result = DeviceChecker.check(context);
        try {
            // Deliver the result on the main thread
            new Handler(context.getMainLooper()).post(new DeviceCheckResultTask(this, result));
        } catch (Exception e) {
            // Posting failures are logged, not rethrown; exceptions from the check itself occur
            // before the try and propagate.
            ErrorLogger2.log(e, new StringBuilder("FileUtilServiceIntent::"), "BVRUltimateTAG");
        }
    }
}
