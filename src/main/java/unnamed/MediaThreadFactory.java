package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * The worker thread of MediaScanner.
 */
public final class MediaThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "BvrMediaRepository");
        thread.setDaemon(true);
        return thread;
    }
}
