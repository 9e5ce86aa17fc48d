/*
 * Task executor backed by a fixed pool of four threads from ExecutorThreadFactory, with a lock
 * object and a volatile handler field. createHandler builds an asynchronous Handler for a Looper,
 * meaning its messages are not held back by sync barriers.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HandlerExecutor extends BaseTaskExecutor {
    public final Object lock = new Object();
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new ExecutorThreadFactory());
    public volatile Handler handler;

    public static Handler createHandler(Looper looper) {
        // From API 28 the platform helper is used; on older releases the hidden constructor is
        // called with async set to true.
        if (Build.VERSION.SDK_INT >= 28) {
            return AsyncHandlerApi28.createAsync(looper);
        }
        // Older releases: reach Handler(Looper, Callback, boolean) by reflection.
        try {
            return (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{looper, null, Boolean.TRUE});
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
    }
}
