/*
 * Supplies a fixed pool of four worker threads and builds Handlers for a given Looper, preferring
 * asynchronous Handlers, whose messages are not held back by synchronization barriers.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundScheduler extends BaseTaskExecutor {
    public final Object lock = new Object();
    public volatile Handler mainHandler;
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new WorkerThreadFactory());

    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT < 28) {
            // Before API 28 the async Handler constructor is only reachable through reflection
            try {
                // Passes a null callback and true for the async flag to the (Looper, Callback,
                // boolean) constructor.
                return (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(looper, null, Boolean.TRUE);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException unused) {
            } catch (InvocationTargetException unused2) {
            }
            // Any reflection failure falls back to an ordinary synchronous Handler on the same
            // Looper.
            return new Handler(looper);
        }
        return HandlerFactory2.createAsyncHandler(looper);
    }
}
