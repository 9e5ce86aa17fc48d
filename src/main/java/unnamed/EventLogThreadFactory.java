package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * The one background thread that appends Car Mode incidents to their file.
 */
public final class EventLogThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "CarSmartEventLog");
        thread.setDaemon(true);
        return thread;
    }
}
