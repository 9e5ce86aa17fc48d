/*
 * Lazily created, process-wide executor that posts every task to the handler in MainHandlerHolder.
 * getInstance also records the application context.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public static volatile MainThreadExecutor instance;
    public static Context applicationContext;

    public static MainThreadExecutor getInstance(Context context) {
        MainThreadExecutor mainThreadExecutor = instance;
        // Double-checked locking: the volatile field lets the fast path skip the lock, and the
        // second read inside the lock stops two racing callers from each creating an instance.
        if (mainThreadExecutor == null) {
            synchronized (MainThreadExecutor.class) {
                mainThreadExecutor = instance;
                if (mainThreadExecutor == null) {
                    // Only the application context is stored, and it outlives any activity passed
                    // in; calls after the first ignore their context.
                    Context appContext = context.getApplicationContext();
                    Preconditions5.checkNotNull(appContext);
                    applicationContext = appContext;
                    MainThreadExecutor created = new MainThreadExecutor();
                    instance = created;
                    mainThreadExecutor = created;
                }
            }
        }
        return mainThreadExecutor;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        Handler handler;
        handler = MainHandlerHolder.handler;
        handler.post(runnable);
    }
}
