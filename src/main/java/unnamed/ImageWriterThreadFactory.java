/*
 * Gives each new thread the world-cam image writer name and marks it daemon, so it does not keep
 * the JVM from exiting.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ImageWriterThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "BVR-WorldCam-ImageWriter");
        thread.setDaemon(true);
        return thread;
    }
}
