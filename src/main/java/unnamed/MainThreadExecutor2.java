package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** An {@link Executor} that runs its tasks on the main thread. */
public enum MainThreadExecutor2 implements Executor {
    INSTANCE;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        // Always posts, even from the main thread, so the command never runs inline.
        mainHandler.post(command);
    }
}
