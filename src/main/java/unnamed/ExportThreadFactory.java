package unnamed;

import java.util.concurrent.ThreadFactory;

/** Makes the single RAW export thread. */
public final class ExportThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "BVR_RAW_EXPORT");
        // The export never keeps the process alive on its own.
        thread.setDaemon(true);
        return thread;
    }
}
