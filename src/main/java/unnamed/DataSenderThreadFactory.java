/*
 * Creates daemon threads named for the WebRTC data sender, so these threads never keep the JVM
 * from exiting.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class DataSenderThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "BVR-WebRTC-DataSender");
        thread.setDaemon(true);
        return thread;
    }
}
