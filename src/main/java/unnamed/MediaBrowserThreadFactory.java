package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * The worker thread of the media browser.
 */
public final class MediaBrowserThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "BvrMediaBrowser");
        thread.setDaemon(true);
        return thread;
    }
}
