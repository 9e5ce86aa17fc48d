package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One background thread for the trimmer's frame work, and the task it runs now.
 */
public final class BackgroundTasks {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final AtomicReference<Future> currentTask = new AtomicReference<>();
}
