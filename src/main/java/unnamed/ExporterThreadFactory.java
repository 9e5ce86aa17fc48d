package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * The worker thread of the audio trim exporter.
 */
public final class ExporterThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "BvrAudioTrimExporter");
        thread.setDaemon(true);
        return thread;
    }
}
