/*
 * Handler shortcuts: one makes an asynchronous handler whose messages skip sync barriers, the
 * other makes delayed posts tagged with a shared token string.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class HandlerHelper {

    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static boolean postDelayedWithToken(Handler handler, TokenRunnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, "retry_token", delayMillis);
    }
}
